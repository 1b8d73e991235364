/*
 * Lists saved games from the history table in a RecyclerView, newest id first. getItemCount takes
 * its count from GameHistory, and onBindViewHolder hands each row to bindGame. bindGame finds the
 * id at that position, rebuilds a Game from its database row and fills the HistoryViewHolder made
 * by onCreateViewHolder. It opens and closes its own readable database on every call, while
 * getItemId keeps a separate cache of ids in items.
 */
package app.sudoku.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.sudoku.GameDbHelper;
import app.sudoku.GameHistory;
import app.sudoku2.Game;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;

import pt.caldalin.easysudoku.GameActivity;
import pt.caldalin.easysudoku.customviews.BoardView;

public class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Ids cached by position and filled only by getItemId; bindGame looks ids up again and does
     * not read this list.
     */
    public final ArrayList<Integer> items = new ArrayList<>();
    public final Context context;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count comes from GameHistory on every call, not from items, so items can hold fewer
        // entries than there are rows.
        return GameHistory.countTable(context, "history");
    }

    @Override
    public long getItemId(int i) {
        // On a miss, items.add(i, …) needs i to equal items.size(). With two ids cached, position
        // 2 is fetched and appended, while position 5 would throw IndexOutOfBoundsException.
        if (i >= items.size()) {
            int idAtPosition = GameHistory.getIdAtPosition(context, i);
            items.add(i, idAtPosition);
            return idAtPosition;
        }

        return items.get(i);
    }

    @Override
    public int getItemViewType(int i) {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindGame((HistoryViewHolder)viewHolder, i);
    }

    public void bindGame(HistoryViewHolder viewHolder, int i) {
        Game game;
        SQLiteDatabase readableDatabase = new GameDbHelper(context).getReadableDatabase();
        // Games are listed newest first; find the id of the game at this position
        Cursor idCursor = readableDatabase.query("history", new String[]{"id"}, null, null, null, null, "id DESC");
        int gameId;
        // A position at or past the row count, say i = 5 with five rows, leaves gameId at 0, and
        // the lookup below then searches for id 0.
        if (idCursor != null && idCursor.getCount() > i) {
            idCursor.moveToPosition(i);
            gameId = idCursor.getInt(idCursor.getColumnIndexOrThrow("id"));
        } else {
            gameId = 0;
        }
        idCursor.close();
        Cursor gameCursor = readableDatabase.query("history", null, "id = ?", new String[]{String.valueOf(gameId)}, null, null, null);
        if (gameCursor != null && gameCursor.getCount() > 0) {
            gameCursor.moveToFirst();
            int size = gameCursor.getInt(gameCursor.getColumnIndexOrThrow("size"));
            game = new Game(size, true);
            String data = gameCursor.getString(gameCursor.getColumnIndexOrThrow("data"));
            // An empty data column makes the board load from initial_data instead.
            if (data.isEmpty()) {
                data = gameCursor.getString(gameCursor.getColumnIndexOrThrow("initial_data"));
            }
            game.loadGrid(data);
            game.setGameId(gameId);
            // The modified time goes first: once the state says won, setModifiedTime keeps it.
            game.setModifiedTime(gameCursor.getInt(gameCursor.getColumnIndexOrThrow("modified")));
            game.setState(gameCursor.getInt(gameCursor.getColumnIndexOrThrow("state")));
            game.setCreatedTime(gameCursor.getInt(gameCursor.getColumnIndexOrThrow("created")));
            game.setSelectedCell(gameCursor.getInt(gameCursor.getColumnIndexOrThrow("selected_cell")));
        } else {
            // With no matching row, only the steps after this branch run: the board still gets its
            // description and is set read-only, and the resume button still opens gameId.
            game = null;
        }
        gameCursor.close();
        readableDatabase.close();
        if (game != null) {
            viewHolder.boardView.setSelectedCell(game.getSelectedCell());
            viewHolder.boardView.setSudokuGame(game);
            // A recycled row comes with the last game's state: set it from this game every time.
            viewHolder.resumeButton.setEnabled(!game.isWon());
            // INVISIBLE rather than GONE, so the badge keeps its space and the row layout does not
            // shift between won and unfinished games.
            viewHolder.completedBadge.setVisibility(game.isWon() ? View.VISIBLE : View.INVISIBLE);
            // gameId is assigned once in each branch above, so it is effectively final and both
            // anonymous listeners can capture it.
            viewHolder.boardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), GameActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gameId", gameId);
                    view.getContext().startActivity(intent);
                }
            });
            viewHolder.titleView.setText(game.formatCreatedTime());
            viewHolder.subtitleView.setText(game.getModifiedTimeText());
        }
        // Appending the id makes each row's description distinct: gameId 42 gives the
        // boardDescription text followed by " 42".
        viewHolder.boardView.setContentDescription(context.getString(R.string.boardDescription) + " " + gameId);
        // This is set on every bind, so the board cannot be written to even when no game was
        // found.
        viewHolder.boardView.setWriteAllowed(false);
        viewHolder.resumeButton.setContentDescription(context.getString(R.string.resumeDescription) + " " + gameId);
        viewHolder.resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), GameActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("gameId", gameId);
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params resolve against it.
        return new HistoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
            LayoutIds.layoutHistoryItem, viewGroup, false));
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public BoardView boardView;
        public ShapeableImageView completedBadge;
        public MaterialButton actionButton;
        public int position;
        public MaterialButton resumeButton;
        public MaterialTextView titleView;
        public MaterialTextView subtitleView;
        public RelativeLayout itemLayout;

        public HistoryViewHolder(View view) {
            super(view);
            this.position = 0;
            this.boardView = view.findViewById(ViewIds.boardViewId);
            this.titleView = view.findViewById(ViewIds.titleViewId);
            this.subtitleView = view.findViewById(ViewIds.subtitleViewId);
            this.completedBadge = view.findViewById(ViewIds.completedBadgeId);
            this.actionButton = view.findViewById(ViewIds.actionButtonId);
            this.resumeButton = view.findViewById(ViewIds.resumeButtonId);
            this.itemLayout = view.findViewById(ViewIds.itemLayoutId);
        }
    }
}
