/*
 * Serves as the home screen, with New Game, Continue and History buttons and an options menu to
 * reset history, open settings or a web page, and switch ads. A SessionManager session starts in
 * onCreate and stops in onDestroy only when the activity is finishing. Whether Continue shows and
 * History is enabled both come from GameHistory.latestUnfinishedGameId, read again on every
 * onStart so the buttons match games started or ended elsewhere. Game launches pass gameId,
 * startHints and selectedCell extras that GameActivity reads in onCreate.
 */
package pt.caldalin.easysudoku;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import session.SessionManager;

import ui.DrawableIds;
import app.sudoku.ui.LayoutIds;
import ui.MenuIds;
import ui.StringIds;
import app.sudoku.ui.ViewIds;

import app.sudoku.AdManager;
import app.sudoku.AppSettings;
import app.sudoku.GameHistory;

public class MainActivity extends AppCompatActivity {
    public MaterialButton continueButton = null;
    public MaterialButton historyButton = null;
    /**
     * Id of the latest unfinished game; 0 or less means none, which hides Continue and disables
     * History.
     */
    public int savedGameId = 0;

    private void openSettings() {
        Intent i = new Intent(getBaseContext(), SettingsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // backToRoot tells SettingsActivity not to reopen a game when the user goes back.
        i.putExtra("backToRoot", true);
        startActivity(i);
    }

    public final Intent newGameIntent() {
        Intent i = new Intent(getBaseContext(), GameActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }

    public final void showBanner() {
        AdManager.showBanner(this, StringIds.mainBanner);
    }

    public void startNewGame() {
        Intent i = newGameIntent();
        int startHints = AppSettings.getStartHints(this);
        i.putExtra("startHints", startHints);
        // The stored hint count rises by one per new game up to 2, while this game gets the value
        // read before the rise: stored 0 gives this game 0 and stores 1, and stored 2 stays 2.
        AppSettings.setStartHints(this, startHints < 2 ? startHints + 1 : startHints);
        // -1 clears the selection and takes precedence over the one stored with the game.
        i.putExtra("selectedCell", -1);
        startActivity(i);
    }

    public void openHistory() {
        Intent i = new Intent(getBaseContext(), HistoryActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    public final void openWebsite() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sudoku-apps.example/multi-sudoku.html"));
        // If no app can handle the view intent, startActivity throws ActivityNotFoundException, a
        // RuntimeException, which is caught so the menu item just does nothing.
        try {
            startActivity(i);
        } catch (RuntimeException e) {
        }
    }

    public void continueGame() {
        Intent i = newGameIntent();
        // Continue reopens the saved game by id; no selectedCell extra is sent, so GameActivity
        // keeps the game's stored selection.
        i.putExtra("gameId", this.savedGameId);
        startActivity(i);
    }

    public final void setAdsEnabled(boolean enable) {
        if (enable) {
            AdManager.enableAds(this);
        } else {
            AdManager.disableAds(this);
        }
    }

    public final void showResetDialog() {
        new AlertDialog.Builder(this).setIcon(DrawableIds.dialogIcon).setTitle(StringIds.resetDialogTitle).setMessage(getString(StringIds.resetDialogMessage)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                MainActivity.this.onResetConfirmed(dialogInterface, i);
            }
        }).create().show();
    }

    /**
     * Only the OK button calls markResetDialogShown; closing the dialog any other way records
     * nothing.
     */
    public final void onResetConfirmed(DialogInterface dialog, int which) {
        AppSettings.markResetDialogShown(this);
    }

    public final void updateButtons(Context context) {
        this.savedGameId = GameHistory.latestUnfinishedGameId(context);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        this.continueButton.setVisibility(this.savedGameId > 0 ? View.VISIBLE : View.INVISIBLE);
        if (this.savedGameId > 0) {
            this.continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.this.continueGame();
                }
            });
        }
        this.historyButton.setEnabled(this.savedGameId > 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session starts before the ad setup call, with a product listener taken from
        // AdManager.
        SessionManager.getInstance().start(this, AdManager.productListener(getBaseContext()));
        AdManager.initAdsIfAllowed(this);
        setContentView(LayoutIds.layoutActivityMain);
        findViewById(ViewIds.buttonNewGame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.startNewGame();
            }
        });
        this.continueButton = findViewById(ViewIds.buttonContinue);
        // Repeats the updateButtons logic; onStart calls updateButtons again right after this.
        this.savedGameId = GameHistory.latestUnfinishedGameId(this);
        this.continueButton.setVisibility(this.savedGameId > 0 ? View.VISIBLE : View.INVISIBLE);
        if (this.savedGameId > 0) {
            this.continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.this.continueGame();
                }
            });
        }
        this.historyButton = findViewById(ViewIds.buttonHistory);
        this.historyButton.setEnabled(this.savedGameId > 0);
        this.historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.openHistory();
            }
        });
        // The reset notice appears at startup only while AppSettings says so; see
        // onResetConfirmed.
        if (AppSettings.shouldShowResetDialog(this)) {
            showResetDialog();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // A recreation for a configuration change keeps the session; only a real finish stops it.
        if (isFinishing()) {
            SessionManager.getInstance().stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menuResetHistory) {
            GameHistory.resetHistory(this);
            // After the reset the buttons are recomputed at once rather than waiting for the next
            // onStart.
            updateButtons(this);
            return true;
        } else if (item.getItemId() == ViewIds.menuSettings) {
            openSettings();
            return true;
        } else if (item.getItemId() == ViewIds.menuWebsite) {
            openWebsite();
            return true;
        } else if (item.getItemId() == ViewIds.menuAdsOff || item.getItemId() == ViewIds.menuAdsOn) {
            // Both ad items share one branch: the chosen item's id decides on or off, then the
            // banner is requested again.
            setAdsEnabled(item.getItemId() == ViewIds.menuAdsOn);
            showBanner();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AdManager.loadInterstitial(this);
        showBanner();
        updateButtons(this);
    }
}
