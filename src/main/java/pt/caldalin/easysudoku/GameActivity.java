/*
 * Runs one Sudoku game screen: it loads or restores a Game, hands that one instance to the board
 * and keypad views, and reacts to menu actions, back presses and the game-done event. State moves
 * three ways: through instance state on recreation, through intent extras to and from
 * SettingsActivity, and through GameHistory on every pause. A finished game raises dialog 1, and
 * its OK or dismissal returns to the menu after an interstitial. Finishing the activity restores
 * the start-hint setting for an untouched game and calls GameHistory.deleteGame.
 */
package pt.caldalin.easysudoku;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.FullScreenContentCallback;

import app.sudoku2.Game;

import pt.caldalin.easysudoku.customviews.BoardView;
import pt.caldalin.easysudoku.customviews.ButtonsView;

import app.sudoku.ui.LayoutIds;
import ui.MenuIds;
import ui.StringIds;
import app.sudoku.ui.ViewIds;

import app.sudoku.AdManager;
import app.sudoku.AppSettings;
import app.sudoku.Clock;
import app.sudoku.GameHistory;
import app.sudoku.GameUtils;
import app.sudoku.ViewFader;

public class GameActivity extends AppCompatActivity {
    public BoardView boardView = null;
    public ButtonsView buttonsView = null;
    /**
     * Created in onCreate and shared by boardView and buttonsView, so edits made through either
     * view act on this one instance.
     */
    public Game sudokuGame = null;
    public final BoardView.GameDoneListener gameDoneListener = new BoardView.GameDoneListener() {
        @Override
        public void onGameDone() {
            // Id 1 is the only id onCreateDialog builds a dialog for; any other id gets null.
            GameActivity.this.showDialog(1);
        }
    };
    /**
     * Stays -1 until onCreate reads the startHints extra; onPause writes it back only when it is 0
     * or more.
     */
    public int startHints = -1;

    public final void returnToMenu() {
        // The activity finishes from this callback, once the full-screen ad is dismissed, not
        // right after the call.
        AdManager.loadAndShowInterstitialWithCallback(this, StringIds.returnToMenuAd, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                GameActivity.this.finish();
            }
        });
    }

    /**
     * Used as the cancel button of the exit prompt.
     */
    public static class DismissListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    public final void onDialogPositiveClick(DialogInterface dialog, int which) {
        returnToMenu();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through the same exit confirmation as the back key.
        onBackPressed();
        return false;
    }

    public final void onDialogDismissed(DialogInterface dialog) {
        returnToMenu();
    }

    public final void openSettings() {
        Intent i = new Intent(getBaseContext(), SettingsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("selectedCell", this.boardView.getSelectedCell());
        // Game holds its id as a string, so it is parsed to an int here because SettingsActivity
        // reads it with getIntExtra.
        i.putExtra("gameId", Integer.valueOf(this.sudokuGame.getGameIdString()));
        Bundle state = new Bundle();
        this.sudokuGame.saveState(state);
        i.putExtra("saveState", state);
        // The selection also goes to GameHistory before leaving, the same call onPause makes.
        GameHistory.saveSelectedCell(this, this.sudokuGame, this.boardView.getSelectedCell());
        startActivity(i);
    }

    public final void confirmExit() {
        // The positive button finishes the activity, and the negative one only dismisses the
        // prompt.
        androidx.appcompat.app.AlertDialog.Builder ab = new androidx.appcompat.app.AlertDialog.Builder(this);
        ab.setMessage(StringIds.exitMessage);
        ab.setPositiveButton(StringIds.exitConfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GameActivity.this.finish();
            }
        });
        ab.setNegativeButton(StringIds.exitCancel, new DismissListener());
        ab.create().show();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int selectedCell;
        super.onCreate(savedInstanceState);
        AdManager.showInterstitialIfReady(this);
        setContentView(LayoutIds.layoutActivityGame);
        this.boardView = findViewById(ViewIds.boardViewId);
        // A new game from MainActivity carries the hint count read before the stored value was
        // raised; other launches fall back to the current setting.
        this.startHints = getIntent().getIntExtra("startHints", AppSettings.getStartHints(this));
        if (savedInstanceState == null) {
            this.sudokuGame = GameUtils.loadOrCreateGame(this, getIntent().getIntExtra("gameId", 0));
            // The selection sent in the extras (back from Settings, or -1 for a new game) comes
            // first; Continue and History send none, and the stored one stands.
            selectedCell = getIntent().getIntExtra("selectedCell", this.sudokuGame.getSelectedCell());
            this.sudokuGame.setSelectedCell(selectedCell);
        } else {
            // On recreation the game and selection come from the Bundle written by
            // onSaveInstanceState, under the same keys.
            this.sudokuGame = new Game(savedInstanceState);
            // getInt gives 0 when the key is absent; onSaveInstanceState always writes it.
            selectedCell = savedInstanceState.getInt("selectedCell");
        }
        // -1 means no selection, so the board's own default is left in place.
        if (selectedCell != -1) {
            this.boardView.setSelectedCell(selectedCell);
        }
        this.boardView.setSudokuGame(this.sudokuGame);
        this.boardView.setOnGameDoneListener(this.gameDoneListener);
        // A game already won is shown read-only.
        if (this.sudokuGame.isWon()) {
            this.boardView.setWriteAllowed(false);
        }
        this.buttonsView = findViewById(ViewIds.viewIdKeypad);
        this.buttonsView.setSudokuGame(this.sudokuGame);
        this.buttonsView.setBoardView(this.boardView);
        Clock.start(this);
        ViewFader.fadeIn(findViewById(ViewIds.viewIdContent));
    }

    @Override
    public Dialog onCreateDialog(int id) {
        if (id != 1) {
            return null;
        }
        // Pressing OK and dismissing the dialog both lead to returnToMenu.
        return new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info).setTitle(StringIds.gameDoneTitle).setMessage(getString(StringIds.gameDoneMessage)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                GameActivity.this.onDialogPositiveClick(dialogInterface, i);
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                GameActivity.this.onDialogDismissed(dialogInterface);
            }
        }).create();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menuUpdateCandidates) {
            this.sudokuGame.updateCandidates();
        } else if (item.getItemId() == ViewIds.menuClearInvalid) {
            this.sudokuGame.clearInvalid();
        } else if (item.getItemId() == ViewIds.menuResetCandidates) {
            this.sudokuGame.resetCandidates();
        } else if (item.getItemId() == ViewIds.menuSettings) {
            openSettings();
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Every handled item, Settings included, falls through to a redraw, so candidate and value
        // changes show at once.
        this.boardView.invalidate();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, whether or not the activity is finishing.
        GameHistory.saveSelectedCell(this, this.sudokuGame, this.boardView.getSelectedCell());
        if (isFinishing()) {
            // An untouched game gives back the hint count it was started with
            if (this.sudokuGame.isNew() && this.startHints >= 0) {
                AppSettings.setStartHints(getBaseContext(), this.startHints);
            }
            // Called on every finishing pause, won or not, after the hint count has been handled.
            GameHistory.deleteGame(this, this.sudokuGame);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The assist items are shown only when the setting allows them.
        menu.setGroupVisible(ViewIds.menuGroupAssist, AppSettings.getInstance(this).isAssistEnabled());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        // Makes onPrepareOptionsMenu run again, so an assist setting changed in SettingsActivity
        // applies on return; then the game is refreshed and the board redrawn.
        invalidateOptionsMenu();
        this.sudokuGame.refresh();
        this.boardView.invalidate();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the getInt in the recreation branch of onCreate.
        outState.putInt("selectedCell", this.boardView.getSelectedCell());
        this.sudokuGame.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        AdManager.showBanner(this, StringIds.gameBanner);
        this.buttonsView.update();
    }
}
