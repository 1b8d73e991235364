/*
 * Drives GameActivity through Robolectric as a player would: touching cells, pressing digit, note,
 * hint and erase buttons, using menus and dialogs, and leaving and coming back. The helpers read
 * the solution from the game's solver string and find an empty cell whose row already holds a
 * digit, so that a move can be made either correct or a duplicate. backFromSettings replays the
 * path through SettingsActivity, using the intents each activity starts, to check that the same
 * game and selection come back. Static state is reset before every test by AppTestBase.
 */
package pt.caldalin.easysudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.sudoku.AdManager;
import app.sudoku.AppSettings;
import app.sudoku.GameHistory;
import app.sudoku.ScoreBadge;
import app.sudoku.ui.ViewIds;
import app.sudoku2.Cell;
import app.sudoku2.Game;
import pt.caldalin.easysudoku.customviews.BoardView;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends AppTestBase {
    /**
     * Reads the ScoreBadge placed as the third compound drawable, the right one, of the button for
     * the digit.
     */
    public static int badge(GameActivity game, int digit) {
        return ((ScoreBadge) game.buttonsView.digitButtons.get(digit - 1).getCompoundDrawables()[2]).value;
    }

    /**
     * An empty cell whose row holds a given digit, and that digit, a duplicate there.
     */
    public static int[] emptyBesideAGiven(Game game) {
        // Scans cells in order, and for an empty one, scans its row for a filled cell, returning
        // its index and that digit; filled cells skip the inner loop, and the outer loop has no
        // bound, so a match must exist.
        for (int i = 0; ; i++) {
            for (int col = 0; game.getCell(i).isEmpty() && col < 9; col++) {
                if (game.getCellAt(i / 9, col).getValue() > 0) {
                    return new int[] {i, game.getCellAt(i / 9, col).getValue()};
                }
            }
        }
    }

    public static int solution(GameActivity game, int index) {
        // The solver string holds one digit character per cell, so '7' minus '0' gives 7.
        return game.sudokuGame.getSolverString().charAt(index) - '0';
    }

    /**
     * Opens Settings from the game's menu, leaves the game as the system does, and goes back.
     */
    public GameActivity backFromSettings(ActivityController<GameActivity> controller) {
        // The intent is read before the game is paused and stopped as the system does, and
        // Settings' back press then starts the game intent that this method relaunches.
        shadowOf(controller.get()).clickMenuItem(ViewIds.menuSettings);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        controller.pause().stop();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        settings.onBackPressed();
        return startGame(shadowOf(settings).getNextStartedActivity()).get();
    }

    @Test
    public void touchSelectsAndDigitsFillOnlyEditableCells() {
        GameActivity game = startNewGame().get();
        Game sudoku = game.sudokuGame;
        int empty = firstCell(sudoku, true);
        int given = firstCell(sudoku, false);
        int givenValue = sudoku.getCell(given).getValue();
        assertEquals(9, game.buttonsView.digitButtons.size());

        touch(game.boardView, empty);
        assertEquals(empty, game.boardView.getSelectedCell());
        assertEquals(empty, sudoku.getSelectedCell());
        int digit = solution(game, empty);
        // The badge counts how many of the digit are left to place; entering it lowers the count
        // by one, and pressing the same digit again clears the cell and restores the count.
        int left = badge(game, digit);
        key(game, digit);
        assertEquals(digit, sudoku.getCell(empty).getValue());
        assertEquals(left - 1, badge(game, digit));
        key(game, digit);
        assertTrue(sudoku.getCell(empty).isEmpty());
        assertEquals(left, badge(game, digit));

        touch(game.boardView, given);
        // givenValue % 9 + 1 is always a different digit from 1 to 9, for example 9 becomes 1 and
        // 4 becomes 5, so an unchanged value shows that the given is read-only.
        key(game, givenValue % 9 + 1);
        assertEquals(givenValue, sudoku.getCell(given).getValue());
    }

    @Test
    public void duplicatesShowAsErrors() {
        GameActivity game = startNewGame().get();
        int[] duplicate = emptyBesideAGiven(game.sudokuGame);
        Cell cell = game.sudokuGame.getCell(duplicate[0]);
        touch(game.boardView, duplicate[0]);
        key(game, duplicate[1]);
        // The duplicate makes the cell invalid, and erasing it makes it valid again.
        assertFalse(cell.isValid());
        game.findViewById(ViewIds.buttonErase).performClick();
        assertTrue(cell.isValid());
    }

    @Test
    public void notesToggleCandidatesAndAPlacedDigitRemovesThemFromItsUnits() {
        GameActivity game = startNewGame().get();
        Game sudoku = game.sudokuGame;
        int empty = firstCell(sudoku, true);
        int digit = solution(game, empty);
        // Another empty cell of the same box, row or column gets the digit as a note.
        int peer = empty + 1;
        // The condition accepts the first later empty cell that is in the same row (same index/9)
        // or the same column (same index%9).
        while (!sudoku.getCell(peer).isEmpty() || (peer / 9 != empty / 9 && peer % 9 != empty % 9)) {
            peer++;
        }
        // Turns note mode on, so digits toggle candidates instead of values.
        game.findViewById(ViewIds.viewIdCellNote).performClick();
        touch(game.boardView, peer);
        key(game, digit);
        assertTrue(sudoku.getCell(peer).getCandidates().getValues().contains(digit));
        key(game, digit);
        assertFalse(sudoku.getCell(peer).getCandidates().getValues().contains(digit));
        // A third press sets the note again, so that placing the digit must remove it.
        key(game, digit);

        // Turns note mode back off so that the next key places a value.
        game.findViewById(ViewIds.viewIdCellNote).performClick();
        touch(game.boardView, empty);
        key(game, digit);
        assertEquals(digit, sudoku.getCell(empty).getValue());
        assertFalse(sudoku.getCell(peer).getCandidates().getValues().contains(digit));
    }

    @Test
    public void hintEntersTheSelectedCellsSolution() {
        GameActivity game = startNewGame().get();
        int empty = firstCell(game.sudokuGame, true);
        touch(game.boardView, empty);
        game.findViewById(ViewIds.viewIdCellHint).performClick();
        assertEquals(solution(game, empty), game.sudokuGame.getCell(empty).getValue());
    }

    @Test
    public void aSolvedBoardLocksAndItsDialogReturnsToTheMenu() {
        ActivityController<GameActivity> controller = startNewGame();
        GameActivity game = controller.get();
        // Fills every empty cell with its solution digit, which completes the board.
        for (int i = 0; i < 81; i++) {
            if (game.sudokuGame.getCell(i).isEmpty()) {
                touch(game.boardView, i);
                key(game, solution(game, i));
            }
        }
        assertTrue(game.sudokuGame.isWon());
        // A won board no longer accepts writes.
        assertFalse(game.boardView.writeAllowed);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(ui.StringIds.gameDoneTitle), shadowOf(done).getTitle().toString());
        assertEquals(game.getString(ui.StringIds.gameDoneMessage), shadowOf(done).getMessage().toString());

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the button click posted before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        controller.pause();
        // After the won game is saved on pause, no unfinished game remains, so the latest
        // unfinished id is 0.
        assertEquals(0, GameHistory.latestUnfinishedGameId(context));
    }

    @Test
    public void assistMenuShowsWithItsSettingAndActsOnTheBoard() {
        GameActivity game = startNewGame().get();
        // A PopupMenu supplies a Menu instance so that the options menu can be created and
        // prepared outside a real action bar.
        Menu menu = new PopupMenu(game, game.boardView).getMenu();
        game.onCreateOptionsMenu(menu);
        game.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(ViewIds.menuUpdateCandidates).isVisible());

        Game sudoku = game.sudokuGame;
        int[] duplicate = emptyBesideAGiven(sudoku);
        int empty = duplicate[0];
        shadowOf(game).clickMenuItem(ViewIds.menuUpdateCandidates);
        // Updating candidates adds the cell's solution and leaves out the digit already in its
        // row.
        assertTrue(sudoku.getCell(empty).getCandidates().getValues().contains(solution(game, empty)));
        assertFalse(sudoku.getCell(empty).getCandidates().getValues().contains(duplicate[1]));
        shadowOf(game).clickMenuItem(ViewIds.menuResetCandidates);
        // Resetting candidates leaves the cell with none.
        assertFalse(sudoku.getCell(empty).getCandidates().isNotEmpty());

        touch(game.boardView, empty);
        key(game, duplicate[1]);
        // Clearing invalid entries erases the duplicate that was just entered.
        shadowOf(game).clickMenuItem(ViewIds.menuClearInvalid);
        assertTrue(sudoku.getCell(empty).isEmpty());

        // The preference is committed and the cached settings are saved before the menu is
        // prepared again, which must then hide the assist items.
        AppSettings.preferences(game).edit().putBoolean("assist", false).commit();
        AppSettings.saveChanges();
        game.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(ViewIds.menuUpdateCandidates).isVisible());
    }

    @Test
    public void settingsReturnToTheSameGameAndSelection() {
        ActivityController<GameActivity> controller = startNewGame();
        GameActivity game = controller.get();
        int empty = firstCell(game.sudokuGame, true);
        touch(game.boardView, empty);
        key(game, solution(game, empty));
        // The digit was entered before the trip to Settings, so the returning activity must show
        // the same game, selection and value.
        GameActivity back = backFromSettings(controller);
        assertEquals(game.sudokuGame.gameId, back.sudokuGame.gameId);
        assertEquals(empty, back.boardView.getSelectedCell());
        assertEquals(solution(game, empty), back.sudokuGame.getCell(empty).getValue());
    }

    @Test
    public void anUntouchedGameKeepsItsSelectionThroughSettingsForTheHint() {
        ActivityController<GameActivity> controller = startNewGame();
        GameActivity game = controller.get();
        int empty = firstCell(game.sudokuGame, true);
        touch(game.boardView, empty);
        GameActivity back = backFromSettings(controller);
        assertEquals(game.sudokuGame.gameId, back.sudokuGame.gameId);
        assertEquals(empty, back.boardView.getSelectedCell());
        // With no move made, the selection restored after Settings is what the hint fills.
        back.findViewById(ViewIds.viewIdCellHint).performClick();
        assertEquals(solution(game, empty), back.sudokuGame.getCell(empty).getValue());
    }

    @Test
    public void aHeldInterstitialShowsOnceAndTheNextStartLoadsANewOne() {
        // A one-element array serves as a counter that the anonymous ad class can increment.
        final int[] shown = {0};
        InterstitialAd held = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shown[0]++;
            }
        };
        AdManager.setInterstitial(held);
        // Two game starts show the held ad only once, and afterwards another ad is held in its
        // place.
        startNewGame();
        startNewGame();
        assertEquals(1, shown[0]);
        assertNotNull(AdManager.interstitialAd);
        assertNotSame(held, AdManager.interstitialAd);
    }

    @Test
    public void upOrBackAsksFirstAndLeavingAnUntouchedGameDeletesIt() {
        // Start hints stored as 2 while the intent carries 1, to check which value is kept when
        // the untouched game is left.
        AppSettings.setStartHints(context, 2);
        ActivityController<GameActivity> controller = startGame(new Intent(context, GameActivity.class).putExtra("startHints", 1));
        GameActivity game = controller.get();
        shadowOf(game).clickMenuItem(android.R.id.home);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(ui.StringIds.exitMessage), shadowOf(confirm).getMessage().toString());
        // Answering no to the exit question keeps the game open.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isFinishing());

        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        controller.pause();
        // Leaving the untouched game sets the start hints to the intent's value of 1 and deletes
        // the game from the history table.
        assertEquals(1, AppSettings.getStartHints(context));
        assertEquals(0, GameHistory.countTable(context, "history"));
    }

    @Test
    public void pauseSavesTheGameAndRecreationOrContinuingShowsIt() {
        ActivityController<GameActivity> controller = startNewGame();
        GameActivity game = controller.get();
        int empty = firstCell(game.sudokuGame, true);
        touch(game.boardView, empty);
        key(game, 7);
        controller.pause();
        // Pausing stores the game, so reading it back by id shows the digit, the selection and a
        // state of 1.
        Game saved = GameHistory.loadGame(game, (int) game.sudokuGame.gameId);
        assertEquals(7, saved.getCell(empty).getValue());
        assertEquals(empty, saved.getSelectedCell());
        assertEquals(1, saved.state);

        controller.resume();
        // Recreation must restore the same grid and selection.
        GameActivity recreated = controller.recreate().get();
        assertEquals(game.sudokuGame.encodeGrid(), recreated.sudokuGame.encodeGrid());
        assertEquals(empty, recreated.boardView.getSelectedCell());

        // Starting with the game's id as the gameId extra continues the stored game with its grid
        // and selection.
        BoardView continued = startGame(new Intent(context, GameActivity.class)
                .putExtra("gameId", (int) game.sudokuGame.gameId)).get().boardView;
        assertEquals(game.sudokuGame.encodeGrid(), continued.getSudokuGame().encodeGrid());
        assertEquals(empty, continued.getSelectedCell());
    }
}
