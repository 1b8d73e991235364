/*
 * Robolectric tests that settings changes reach the app: switches flipped in SettingsActivity
 * change the running GameActivity's board colour and menu once it resumes, and the no_ads row
 * shows only while ads can show. The tests share state through AppSettings and the PurchaseManager
 * singleton, so each one sets its product or ads state before it opens settings.
 */
package pt.caldalin.easysudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.sudoku.AdManager;
import app.sudoku.AppSettings;
import app.sudoku.billing.NoAdsStrings;
import app.sudoku.billing.PurchaseManager;
import app.sudoku.ui.ViewIds;
import pt.caldalin.easysudoku.customviews.BoardView;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends AppTestBase {
    /**
     * Each call builds and fully starts a new SettingsActivity, so its rows reflect the settings
     * at that moment.
     */
    public ActivityController<SettingsActivity> openSettings() {
        return Robolectric.buildActivity(SettingsActivity.class, new Intent().putExtra("backToRoot", true)).setup();
    }

    /**
     * Finds the row that the preference fragment tagged with this key, and gives null when no
     * entry has that key.
     */
    public static View entry(SettingsActivity settings, String key) {
        return settings.findViewById(ViewIds.viewIdSettings).findViewWithTag(key);
    }

    /**
     * The colour the board draws in the middle of cell index.
     */
    public static int colourAt(BoardView board, int index) {
        // The board must be laid out first, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        // For index 20, the column is 20 % 9 = 2 and the row is 20 / 9 = 2, so the sample falls
        // 2.5 cells in from each padding edge.
        return bitmap.getPixel((int) (board.getPaddingLeft() + (index % 9 + 0.5f) * board.cellSize.x),
                (int) (board.getPaddingTop() + (index / 9 + 0.5f) * board.cellSize.y));
    }

    /**
     * Native graphics mode makes draw produce real pixels for colourAt to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSwitchChangedHereChangesTheBoardAndTheGameMenuOnReturn() {
        ActivityController<GameActivity> controller = startNewGame();
        GameActivity game = controller.get();
        int empty = firstCell(game.sudokuGame, true);
        touch(game.boardView, empty);
        int highlighted = colourAt(game.boardView, empty);
        assertEquals(game.getColor(app.sudoku.ui.R.color.selected_empty), highlighted);

        // The game is paused while settings shows and resumed afterwards, so the new settings
        // reach it only through its resume.
        controller.pause();
        ActivityController<SettingsActivity> settings = openSettings();
        entry(settings.get(), "highlight").performClick();
        // Each click flips a switch row, and assist reading true afterwards means it started off.
        entry(settings.get(), "assist").performClick();
        assertTrue(AppSettings.getInstance(game).isAssistEnabled());
        settings.pause();
        controller.resume();

        assertFalse(highlighted == colourAt(game.boardView, empty));
        Menu menu = new PopupMenu(game, game.boardView).getMenu();
        game.onCreateOptionsMenu(menu);
        game.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(ViewIds.menuUpdateCandidates).isVisible());
    }

    @Test
    public void theUnpaidNoAdsEntryShowsOnlyWhileAdsDo() {
        View noAds = entry(openSettings().get(), "no_ads");
        // The row holds only its title view, because a row gets a summary view only when its entry
        // has a summary.
        assertEquals(1, ((ViewGroup) noAds).getChildCount());
        noAds.performClick();
        assertFalse(PurchaseManager.instance().isNoAdsPurchased());

        AppSettings.setAdsOff(context);
        assertNull(entry(openSettings().get(), "no_ads"));
    }

    @Test
    public void aPurchasedNoAdsEntryOffersThePurchaseAndAnAdsChangeRebuildsTheScreen() {
        PurchaseManager.instance().setOwned("no_ads", true);
        SettingsActivity settings = openSettings().get();
        ViewGroup noAds = (ViewGroup) entry(settings, "no_ads");
        assertEquals(settings.getString(NoAdsStrings.summary), ((TextView) noAds.getChildAt(1)).getText().toString());

        final List<Map> answers = new ArrayList<>();
        SessionManager.getInstance().start(settings, answers::add);
        noAds.performClick();
        // Two product maps reach the collecting listener by the time the click returns.
        assertEquals(2, answers.size());

        // With AdManager's listener swapped in, the owned product turns ads off, and the same
        // screen loses no_ads while keeping its other rows.
        SessionManager.getInstance().start(settings, AdManager.productListener(settings));
        assertTrue(AppSettings.isAdsDisabled(settings));
        assertNull(entry(settings, "no_ads"));
        assertNotNull(entry(settings, "highlight"));
        assertEquals(settings.getString(NoAdsStrings.toastMessage), ShadowToast.getTextOfLatestToast());
    }
}
