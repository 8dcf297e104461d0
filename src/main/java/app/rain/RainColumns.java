/*
 * Simulates the falling columns as parallel arrays indexed by column, holding each column's head
 * position, speed, current glyph, kind and any pending word or mutation. resize reallocates every
 * array and seeds each column at a random row. advance is then called once per tick: it counts
 * down each column's step timer, moves heads, picks the next glyph and flags random single-cell
 * mutations. The moved and mutated flags and the previous row and glyph are per-tick output that
 * can be read after advance returns.
 */
package app.rain;

import java.util.Random;

public final class RainColumns {
    public int[] headRow;
    public int[] previousRow;
    /**
     * Ticks between moves; stepCountdown counts down from this value, so an interval of 2 moves
     * the head on every second advance.
     */
    public int[] stepInterval;
    public int[] stepCountdown;
    public char[] glyphs;
    public char[] previousGlyphs;
    // 0 = plain, 1 = depth, 2 = virus, 3 = gold.
    public int[] glyphKind;

    public int[] wordIndex;
    public String[] wordText;
    /**
     * Cleared at the start of every advance, so these describe only the latest tick.
     */
    public boolean[] moved;
    public boolean[] mutated;
    /**
     * Row that mutationGlyphs applies to when mutated is set; it stays -1 until the column's first
     * mutation.
     */
    public int[] mutationIndex;
    public char[] mutationGlyphs;

    public final Random random = new Random();
    public static final String[] glitchWords = {"MATRIX", "SYSTEM", "HACK", "WAKE UP", "NEO"};
    public int columnCount, rowCount;

    public RainColumns() {
        columnCount = 0;
        rowCount = 0;
        // Starts with zero-length arrays so loops and bounds checks work before resize is called.
        allocateColumns(0);
    }

    public final void allocateColumns(int cols) {
        headRow = new int[cols];
        previousRow = new int[cols];
        stepInterval = new int[cols];
        stepCountdown = new int[cols];
        glyphs = new char[cols];
        previousGlyphs = new char[cols];
        glyphKind = new int[cols];
        wordIndex = new int[cols];
        wordText = new String[cols];
        moved = new boolean[cols];
        mutated = new boolean[cols];
        mutationIndex = new int[cols];
        mutationGlyphs = new char[cols];
    }

    public final void resetColumn(int index, boolean goldAllowed) {
        if (index < 0 || index >= columnCount) return;
        headRow[index] = 0;
        previousRow[index] = -1;
        stepInterval[index] = 1;
        stepCountdown[index] = 0;
        // With goldAllowed set, about one reset in 20 becomes gold; otherwise the column is plain.
        glyphKind[index] = (goldAllowed && random.nextInt(20) == 0) ? 3 : 0;
    }

    public final int colorMode(int column) {
        if (column < 0 || column >= columnCount) return 0;
        return glyphKind[column];
    }

    // Mostly half-width katakana, then digits, then printable ASCII.
    public final char randomGlyph() {
        int n = random.nextInt(100);
        // Roughly 60% katakana from U+FF66 to U+FF9C, 25% digits 0 to 9, and 15% from '!' to 'z'.
        return (char) (n < 60 ? random.nextInt(55) + 0xFF66 : n < 85 ? random.nextInt(10) + 0x30 : random.nextInt(90) + 0x21);
    }

    public final void initColumn(int column, boolean allowAnywhere, RainConfig config) {
        if (column < 0 || column >= columnCount) return;
        // The initial layout scatters heads across the screen, while respawns start at the top
        // row.
        int startRow = allowAnywhere && rowCount > 0 ? random.nextInt(rowCount) : 0;
        headRow[column] = startRow;
        previousRow[column] = -1;
        // A null config enables every feature.
        boolean virusEnabled = (config == null || config.virusEnabled);
        boolean goldEnabled = (config == null || config.goldEnabled);
        boolean depthEnabled = (config == null || config.depthEnabled);
        boolean messagesEnabled = (config == null || config.messagesEnabled);
        // One draw chooses the kind by descending thresholds, and a disabled kind falls through to
        // the next one. For example, with virus off the gold branch takes every n above 0.96,
        // about 4%.
        float n = random.nextFloat();
        if (virusEnabled && n > 0.98f) {
            glyphKind[column] = 2;
            // Virus columns move every tick; gold and plain columns every 1 or 2 ticks, depth
            // columns every 2 or 3.
            stepInterval[column] = 1;
        } else if (goldEnabled && n > 0.96f) {
            glyphKind[column] = 3;
            stepInterval[column] = random.nextInt(2) + 1;
        } else if (depthEnabled && n > 0.6f) {
            glyphKind[column] = 1;
            stepInterval[column] = random.nextInt(2) + 2;
        } else {
            glyphKind[column] = 0;
            stepInterval[column] = 1 + random.nextInt(2);
        }
        // The countdown starts full, so the first move comes after one whole interval.
        stepCountdown[column] = stepInterval[column];
        glyphs[column] = randomGlyph();
        previousGlyphs[column] = glyphs[column];
        wordIndex[column] = -1;
        // Only plain columns respawned at the top can carry a word, with 1 chance in 50; advance
        // then spells the word down the column one letter per move.
        if (messagesEnabled && !allowAnywhere && glyphKind[column] == 0 && random.nextInt(50) == 0) {
            wordText[column] = glitchWords[random.nextInt(glitchWords.length)];
            wordIndex[column] = 0;
        }
    }

    public final void resize(int cols, int rows, RainConfig config) {
        // Any non-positive dimension empties the grid instead of allocating arrays.
        if (cols <= 0 || rows <= 0) {
            columnCount = 0;
            rowCount = 0;
            allocateColumns(0);
            return;
        }
        columnCount = cols;
        rowCount = rows;
        allocateColumns(cols);
        for (int i = 0; i < columnCount; i++) {
            previousRow[i] = -1;
            mutationIndex[i] = -1;
            initColumn(i, true, config);
            // initColumn with allowAnywhere set never assigns a word, so every column starts
            // word-free after a resize.
            wordIndex[i] = -1;
        }
    }

    public final void advance(RainConfig config) {
        boolean glitchEnabled = (config == null || config.glitchEnabled);
        for (int column = 0; column < columnCount; column++) {
            moved[column] = false;
            mutated[column] = false;
            // The glitch chance is 15 in 1000 per column per tick, independent of whether the
            // column moves.
            if (glitchEnabled && random.nextInt(1000) < 15) {
                mutated[column] = true;
                mutationIndex[column] = rowCount > 0 ? random.nextInt(rowCount) : 0;
                mutationGlyphs[column] = randomGlyph();
            }
            stepCountdown[column]--;
            if (stepCountdown[column] <= 0) {
                stepCountdown[column] = stepInterval[column];
                moved[column] = true;
                // Saved before the head moves, recording the cell just left and the glyph it
                // showed.
                previousRow[column] = headRow[column];
                previousGlyphs[column] = glyphs[column];
                headRow[column]++;
                // Past the bottom the head keeps counting down off-screen, and each further move
                // has a 5% chance to respawn the column at the top. As a result, columns pause for
                // a random time before falling again.
                if (headRow[column] > rowCount) {
                    if (random.nextFloat() > 0.95f) initColumn(column, false, config);
                } else {
                    char glyph;
                    if (wordIndex[column] >= 0 && wordText[column] != null) {
                        glyph = wordText[column].charAt(wordIndex[column]);
                        wordIndex[column]++;
                        // Once the last letter is used, the word ends and random glyphs resume.
                        if (wordIndex[column] >= wordText[column].length()) wordIndex[column] = -1;
                    } else {
                        glyph = randomGlyph();
                    }
                    glyphs[column] = glyph;
                }
            }
        }
    }
}
