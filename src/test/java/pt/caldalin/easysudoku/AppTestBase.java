/*
 * Holds the groundwork that the screen tests share: a setup that resets the app's static state
 * before each test, helpers that start GameActivity, and helpers that find cells and drive the
 * board and the digit buttons as a user would.
 */
package pt.caldalin.easysudoku;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.sudoku.AdManager;
import app.sudoku.AppSettings;
import app.sudoku.GameHistory;
import app.sudoku.billing.PurchaseManager;
import app.sudoku2.Game;
import pt.caldalin.easysudoku.customviews.BoardView;
import session.SessionManager;

/**
 * What the screen tests share. The app keeps state in static fields, which outlive a Robolectric
 * test, so each test starts with them as a fresh process has them.
 */
public abstract class AppTestBase {
    public final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // Stops the session first, then marks no_ads as unowned and saves the settings, so every
        // test starts without the product and with stored settings.
        SessionManager.getInstance().stop();
        PurchaseManager.instance().setOwned("no_ads", false);
        AppSettings.saveChanges();
        GameHistory.clearCache();
        // Each test begins with ad initialization pending and no listener, rewarded ad or
        // interstitial held.
        AdManager.initPending = true;
        AdManager.setListener(null);
        AdManager.setRewarded(null);
        AdManager.setRewardedLoading(false);
        AdManager.setInterstitial(null);
    }

    public ActivityController<GameActivity> startGame(Intent intent) {
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    public ActivityController<GameActivity> startNewGame() {
        return startGame(new Intent(context, GameActivity.class));
    }

    /**
     * Returns the lowest index whose emptiness equals the flag; the loop has no upper bound, so
     * callers rely on such a cell existing.
     */
    public static int firstCell(Game game, boolean empty) {
        int i = 0;
        while (game.getCell(i).isEmpty() != empty) {
            i++;
        }
        return i;
    }

    /**
     * Taps the middle of cell index, as a finger would.
     */
    public static void touch(BoardView board, int index) {
        // computeMetrics runs first so that cellSize reflects the current layout; index 10, for
        // example, is column 1 and row 1, touched at padding plus 1.5 cell widths and 1.5 cell
        // heights.
        board.computeMetrics();
        float x = board.getPaddingLeft() + (index % 9 + 0.5f) * board.cellSize.x;
        float y = board.getPaddingTop() + (index / 9 + 0.5f) * board.cellSize.y;
        // A down event followed 10 ms later by an up event at the same point makes a tap rather
        // than a drag.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static void key(GameActivity game, int digit) {
        // The digit buttons are kept in order from 1, so digit d is at index d-1.
        game.buttonsView.digitButtons.get(digit - 1).performClick();
    }
}
