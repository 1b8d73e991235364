/*
 * Shows the game history in a RecyclerView. The adapter is built once in onCreate and attached
 * again on every onStart, which also preloads an interstitial, shows a banner and fades the list
 * in.
 */
package pt.caldalin.easysudoku;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.sudoku.ui.HistoryAdapter;
import app.sudoku.ui.LayoutIds;
import ui.StringIds;
import app.sudoku.ui.ViewIds;

import app.sudoku.AdManager;
import app.sudoku.GameHistory;
import app.sudoku.ViewFader;

public class HistoryActivity extends AppCompatActivity {
    public HistoryAdapter adapter = null;
    public RecyclerView recyclerView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layoutActivityHistory);
        this.recyclerView = findViewById(ViewIds.viewIdList);
        this.adapter = new HistoryAdapter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // GameHistory.clearCache is called once this screen is destroyed, after super.onDestroy.
        GameHistory.clearCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        AdManager.loadInterstitial(this);
        AdManager.showBanner(this, StringIds.historyBanner);
        this.recyclerView.setAdapter(this.adapter);
        ViewFader.fadeIn(this.recyclerView);
    }
}
