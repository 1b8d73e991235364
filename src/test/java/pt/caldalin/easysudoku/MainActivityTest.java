/*
 * Checks the main menu: starting new games and counting start hints, the Continue and History
 * buttons, the one-time reset notice, resetting history, Settings, the website link, and how the
 * ads setting, banners and interstitials depend on the trial and the no_ads product. The helpers
 * start the menu, store a touched game, and count the footer's children, which stand for banners.
 */
package pt.caldalin.easysudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.sudoku.AdManager;
import app.sudoku.AppSettings;
import app.sudoku.Clock;
import app.sudoku.GameHistory;
import app.sudoku.billing.PurchaseManager;
import app.sudoku.ui.ViewIds;
import app.sudoku2.Game;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {
    public ActivityController<MainActivity> startMenu() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Inserting, touching and saving the selection stores an unfinished game, which is what
     * Continue offers.
     */
    public int savedGame() {
        Game game = new Game();
        GameHistory.insertGame(context, game);
        game.touch();
        GameHistory.saveSelectedCell(context, game, 0);
        return (int) game.gameId;
    }

    public int footerBanners(MainActivity menu) {
        return ((ViewGroup) menu.findViewById(ViewIds.viewIdFooter)).getChildCount();
    }

    @Test
    public void newGameOpensAStoredPuzzleAndCountsStartHintsUpToTwo() {
        MainActivity menu = startMenu().get();
        Intent first = null;
        // Three presses count the start hints 1, 2, 2, so the count stops at two.
        for (int expected : new int[] {1, 2, 2}) {
            menu.findViewById(ViewIds.buttonNewGame).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(expected, AppSettings.getStartHints(context));
            first = first == null ? started : first;
        }
        // The first intent carries the count from before its press, 0.
        assertEquals(0, first.getIntExtra("startHints", -1));

        // Finishing and destroying the untouched game deletes it from history and sets the start
        // hints back to 0, the value it was started with.
        ActivityController<GameActivity> game = startGame(first);
        assertEquals(1, GameHistory.countTable(context, "history"));
        game.get().finish();
        game.pause().stop().destroy();
        assertEquals(0, AppSettings.getStartHints(context));
        assertEquals(0, GameHistory.countTable(context, "history"));
    }

    @Test
    public void continueShowsOnlyForAnUnfinishedGameAndOpensTheNewest() {
        ActivityController<MainActivity> controller = startMenu();
        MainActivity menu = controller.get();
        // With no stored games, Continue is hidden and History disabled.
        assertEquals(View.INVISIBLE, menu.continueButton.getVisibility());
        assertFalse(menu.historyButton.isEnabled());

        savedGame();
        int newest = savedGame();
        // Games stored after creation show only after the menu runs through stop and restart.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, menu.continueButton.getVisibility());
        assertTrue(menu.historyButton.isEnabled());
        menu.continueButton.performClick();
        // Continue opens the game that was stored last.
        assertEquals(newest, shadowOf(menu).getNextStartedActivity().getIntExtra("gameId", 0));
        menu.historyButton.performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetNoticeShowsOnceUntilItsOkIsPressed() {
        startMenu();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(context.getString(ui.StringIds.resetDialogTitle), shadowOf(notice).getTitle().toString());
        assertEquals(context.getString(ui.StringIds.resetDialogMessage), shadowOf(notice).getMessage().toString());
        assertNotNull(((ImageView) notice.findViewById(android.R.id.icon)).getDrawable());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppSettings.shouldShowResetDialog(context));

        // Resetting the shadow clears the first notice, so a null result shows that the second
        // start showed none.
        ShadowAlertDialog.reset();
        startMenu();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void resetHistoryClearsSavedGamesAndTheButtons() {
        savedGame();
        MainActivity menu = startMenu().get();
        assertEquals(View.VISIBLE, menu.continueButton.getVisibility());
        shadowOf(menu).clickMenuItem(ViewIds.menuResetHistory);
        assertEquals(0, GameHistory.countTable(context, "history"));
        assertEquals(View.INVISIBLE, menu.continueButton.getVisibility());
        assertFalse(menu.historyButton.isEnabled());
    }

    @Test
    public void settingsFromTheMenuCloseOnBack() {
        MainActivity menu = startMenu().get();
        shadowOf(menu).clickMenuItem(ViewIds.menuSettings);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // backToRoot makes Settings finish on back without starting another activity.
        assertTrue(intent.getBooleanExtra("backToRoot", false));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void websiteOpensAViewIntentAndSurvivesWhenNothingHandlesIt() {
        MainActivity menu = startMenu().get();
        shadowOf(menu).clickMenuItem(ViewIds.menuWebsite);
        assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());

        // With activity checking on, a start that nothing handles throws, and the menu must
        // survive it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(menu).clickMenuItem(ViewIds.menuWebsite);
        assertFalse(menu.isFinishing());
    }

    @Test
    public void adsOffAndOnChangeTheSettingAndTheFooterBanner() {
        MainActivity menu = startMenu().get();
        assertEquals(1, footerBanners(menu));
        shadowOf(menu).clickMenuItem(ViewIds.menuAdsOff);
        assertTrue(AppSettings.isAdsDisabled(context));
        assertEquals(0, footerBanners(menu));
        shadowOf(menu).clickMenuItem(ViewIds.menuAdsOn);
        assertFalse(AppSettings.isAdsDisabled(context));
        assertEquals(1, footerBanners(menu));
    }

    @Test
    public void bannersAndInterstitialsComeOnlyWhileAdsMayShow() {
        MainActivity menu = startMenu().get();
        assertEquals(1, footerBanners(menu));
        assertNotNull(AdManager.interstitialAd);

        // The trial since the first game start has run out; a later game start leaves it so.
        AppSettings.preferences(context).edit().putInt("firstStart", Clock.nowSeconds() - Clock.TRIAL_SECONDS).commit();
        startNewGame();
        // Clearing the held interstitial lets the next menu start show whether a new one is
        // loaded.
        AdManager.setInterstitial(null);
        menu = startMenu().get();
        assertEquals(0, footerBanners(menu));
        // With the trial over, the menu adds no banner and loads no interstitial.
        assertNull(AdManager.interstitialAd);
    }

    @Test
    public void sessionHandsTheStoreToTheAdsSettingUntilTheMenuFinishes() {
        AppSettings.setAdsOff(context);
        ActivityController<MainActivity> controller = startMenu();
        // The unpaid no-ads product turns the ads on when the session starts.
        assertFalse(AppSettings.isAdsDisabled(context));
        // Owning no_ads while the session runs switches the ads off.
        PurchaseManager.instance().setOwned("no_ads", true);
        assertTrue(AppSettings.isAdsDisabled(context));

        controller.get().finish();
        controller.pause().stop().destroy();
        // Once the menu has finished, dropping the product no longer changes the setting, so ads
        // stay off.
        PurchaseManager.instance().setOwned("no_ads", false);
        assertTrue(AppSettings.isAdsDisabled(context));
    }
}
