/*
 * Checks the history screen against three stored games: untouched, played with one cell, and won.
 * saved stores a new game, fills cells from its solution and, when any were filled, marks it
 * touched and saves it. The rows are read through the view holder that each row keeps as its tag,
 * covering order, badges, resume buttons, rebinding, taps and reloading after the screen returns.
 */
package pt.caldalin.easysudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.sudoku.GameHistory;
import app.sudoku.ui.HistoryAdapter.HistoryViewHolder;
import app.sudoku2.Game;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest extends AppTestBase {
    public Game untouched;
    public Game played;
    public Game won;

    /**
     * A stored game with its first empty cells filled from the solution; touched when any are.
     */
    public Game saved(int filled) {
        Game game = new Game();
        // The game is inserted before cells are filled, so filled cells reach storage through the
        // touch and the saveSelectedCell call.
        GameHistory.insertGame(context, game);
        for (int i = 0, left = filled; left > 0; i++) {
            if (game.getCell(i).isEmpty()) {
                // Fills the cell with its solution digit; left counts down only on empty cells, so
                // givens are skipped.
                game.getCell(i).toggleValue(game.getSolverString().charAt(i) - '0');
                left--;
            }
        }
        // An untouched game is never marked touched or saved again.
        if (filled > 0) {
            game.touch();
            GameHistory.saveSelectedCell(context, game, -1);
        }
        return game;
    }

    @Before
    public void threeGames() {
        // Storing in this order makes the newest-first list won, played, untouched.
        untouched = saved(0);
        played = saved(1);
        // The won row shows the completed badge, so filling 54 cells completes this board.
        won = saved(54);
    }

    public static HistoryViewHolder row(HistoryActivity history, int position) {
        // The position is the child index, so the rows must already be laid out as children.
        return (HistoryViewHolder) history.recyclerView.getChildAt(position).getTag();
    }

    @Test
    public void rowsAreTheSavedGamesNewestFirstAsReadOnlyBoards() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        Game[] newestFirst = {won, played, untouched};
        for (int i = 0; i < 3; i++) {
            HistoryViewHolder row = row(history, i);
            assertEquals(newestFirst[i].encodeGrid(), row.boardView.getSudokuGame().encodeGrid());
            assertFalse(row.boardView.writeAllowed);
            assertFalse(row.titleView.getText().toString().equals("*"));
            assertEquals(newestFirst[i].getModifiedTimeText(), row.subtitleView.getText().toString());
        }
        // The loop checks that row 2's subtitle equals its modified time text, and this line
        // expects "*", so an untouched game's text is "*".
        assertEquals("*", row(history, 2).subtitleView.getText().toString());
    }

    @Test
    public void aWonGameShowsItsBadgeAndCannotBeResumed() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, row(history, 0).completedBadge.getVisibility());
        assertFalse(row(history, 0).resumeButton.isEnabled());
        assertEquals(View.INVISIBLE, row(history, 1).completedBadge.getVisibility());
        assertTrue(row(history, 1).resumeButton.isEnabled());
    }

    @Test
    public void aRowBoundAgainForAnotherGameShowsOnlyThatGame() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        HistoryViewHolder row = row(history, 0);
        // Binding row 0's holder to position 1 must clear what the won game left behind, such as
        // the badge and the disabled resume button.
        history.adapter.onBindViewHolder(row, 1);
        assertEquals(View.INVISIBLE, row.completedBadge.getVisibility());
        assertTrue(row.resumeButton.isEnabled());
        assertEquals("Game " + played.gameId, row.boardView.getContentDescription().toString());
        assertEquals("Resume game " + played.gameId, row.resumeButton.getContentDescription().toString());
    }

    @Test
    public void tappingARowsBoardOrResumeOpensThatGame() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        row(history, 1).boardView.performClick();
        // The gameId extra defaults to 0 here when it is missing.
        assertEquals(played.gameId, shadowOf(history).getNextStartedActivity().getIntExtra("gameId", 0));
        row(history, 2).resumeButton.performClick();
        assertEquals(untouched.gameId, shadowOf(history).getNextStartedActivity().getIntExtra("gameId", 0));
    }

    @Test
    public void comingBackShowsTheListAgain() {
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
        // The screen is stopped before a new game is stored; restarting must reload the list,
        // giving four rows with the newest first.
        controller.pause().stop();
        Game newer = saved(1);
        controller.restart().start().resume().visible();
        assertEquals(4, controller.get().recyclerView.getCount());
        assertEquals(newer.encodeGrid(), row(controller.get(), 0).boardView.getSudokuGame().encodeGrid());
    }
}
