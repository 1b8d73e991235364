/*
 * Hosts the settings fragment and, on back, either just closes or relaunches GameActivity with the
 * game id and selection it was given. The mode comes from the backToRoot extra, which is true from
 * MainActivity and absent from GameActivity.
 */
package pt.caldalin.easysudoku;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.sudoku.ui.LayoutIds;
import app.sudoku.ui.SettingsFragment;
import app.sudoku.ui.ViewIds;

import app.sudoku.AppSettings;
import app.sudoku.ViewFader;

public class SettingsActivity extends AppCompatActivity {
    public boolean backToRoot = false;
    public int gameId = -1;
    public Bundle saveState = null;
    public int selectedCell = -1;

    private void returnToGame() {
        Intent i = new Intent(getBaseContext(), GameActivity.class);
        // CLEAR_TOP brings the user back into GameActivity with gameId and selectedCell, which its
        // onCreate reads from the extras.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("gameId", this.gameId);
        i.putExtra("selectedCell", this.selectedCell);
        i.putExtra("saveState", this.saveState);
        startActivity(i);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!this.backToRoot) {
            returnToGame();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layoutSettings);
        this.backToRoot = getIntent().getBooleanExtra("backToRoot", false);
        this.selectedCell = getIntent().getIntExtra("selectedCell", -1);
        this.gameId = getIntent().getIntExtra("gameId", -1);
        this.saveState = getIntent().getBundleExtra("saveState");
        // On recreation the FragmentManager restores the fragment it already holds, so a new one
        // is committed only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(ViewIds.viewIdSettings, new SettingsFragment()).commit();
        }
        ViewFader.fadeIn(findViewById(ViewIds.viewIdContent));
    }

    @Override
    public void onPause() {
        // Settings changes are saved on every pause, before super.onPause.
        AppSettings.saveChanges();
        super.onPause();
    }
}
