/*
 * Keeps one cell's pencil marks as a map from digit to flag, where true is a plain mark and false
 * a starred one written with "*". The two kinds are removed differently: removeCandidate,
 * clearPossible and reset drop only plain marks, while toggle and removeWhere with force drop
 * both. parse reads, and formatCandidates writes, the comma-separated text such as "1,2*".
 */
package app.sudoku2;

import androidx.annotation.NonNull;

import app.sudoku.GameUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Candidates {
    public final int size;
    /**
     * Keys are Integer digits and values are Boolean flags. The map is raw, so callers must cast
     * what getValues returns.
     */
    public Map marks;

    public Candidates() {
        this(9);
    }

    public Candidates(int size) {
        this.size = size;
        this.marks = new HashMap(size);
    }

    public void addAll() {
        for (int i = 1; i <= size; ++i) {
            add(i);
        }
    }

    public void add(int candidate) {
        set(candidate, true);
    }

    /**
     * With possible false, a plain entry is dropped and a starred one is put in its place. With
     * true, an existing entry of either kind is kept, so adding a digit never turns a starred mark
     * plain.
     */
    public void set(int candidate, boolean possible) {
        if (!possible) {
            removeCandidate(candidate);
        } else if (marks.containsKey(candidate)) {
            return;
        }
        marks.put(candidate, possible);
    }

    public boolean isNotEmpty() {
        return !this.marks.isEmpty();
    }

    public void reset() {
        clearPossible();
    }

    public void parse(String block) {
        String[] candidates = GameUtils.split(block, ",");
        for (String candidate : candidates) {
            boolean starred = candidate.contains("*");
            // An empty piece becomes candidate 0, which lies outside 1..size, so clearWhere and
            // toggle(0) leave it alone. For example, " 3* " gives a starred 3.
            String str = candidate.replace('*', ' ').trim();
            set(str.isEmpty() ? 0 : Integer.parseInt(str), !starred);
        }
    }

    public Set getValues() {
        return marks.keySet();
    }

    public final void clearPossible() {
        clearWhere(false);
    }

    /**
     * With force false, only plain marks go. With true, every entry from 1 to size goes.
     */
    public final void clearWhere(boolean force) {
        for (int i = 1; i <= size; ++i) {
            if (marks.containsKey(i) && (force || Boolean.TRUE.equals(marks.get(i)))) {
                removeWhere(i, force);
            }
        }
    }

    public void removeCandidate(int candidate) {
        removeWhere(candidate, false);
    }

    public void removeWhere(int candidate, boolean force) {
        // A starred entry is removed only when force is true.
        if (marks.containsKey(candidate) && (Boolean.TRUE.equals(marks.get(candidate)) || force)) {
            marks.remove(candidate);
        }
    }

    public String formatCandidates() {
        StringBuilder builder = new StringBuilder(1);
        if (isNotEmpty()) {
            for (Object candidate : getValues()) {
                builder.append(candidate);
                if (Boolean.FALSE.equals(marks.get(candidate))) builder.append("*");
                builder.append(',');
            }
            // Drops the trailing comma, so a plain 1 and a starred 2 give "1,2*".
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Zero clears every mark from 1 to size. Any other digit removes an existing mark of either
     * kind, or else adds it as a starred mark.
     */
    public void toggle(int candidate) {
        if (candidate == 0) {
            clearWhere(true);
        } else {
            if (marks.containsKey(candidate)) {
                removeWhere(candidate, true);
            } else {
                set(candidate, false);
            }
        }
    }

    @Override
    @NonNull
    public String toString() {
        return (marks + " (" + size + ")}")
                .replace("=false", "*")
                .replace("=true", "");
    }
}
