/*
 * Defines fixed rows of KeyPress objects that make up an on-screen keyboard: letter rows in upper
 * and lower case, a digit row, five symbol rows, two diacritic control rows, blank filler rows,
 * and accent rows for eight base letters in each case. Each KeyPress pairs a Button constant with
 * the text shown on the key. Most rows hold ten keys, while upperAsdfRow, lowerAsdfRow, symbolRow1
 * and symbolRow4 hold nine. The blank and delete keys are single shared instances, so they are the
 * same object in every row that holds them.
 */
package app.calllog;

/**
 * Holds only static final fields. The final modifier fixes each array reference but not the slots
 * inside it, so writing into a row array changes that row for every reader.
 */
public class KeyLayouts {
    /**
     * Filler key with BUTTON_NOTHING and a one-space label, used to pad rows to full width. The
     * same instance fills every padded slot, including all ten slots of blankRow.
     */
    public static final KeyPress blankKey = new KeyPress(KeyPress.Button.BUTTON_NOTHING, " ");
    /**
     * Single delete instance, shared as the last key of blankRowWithDelete, both zxcv rows,
     * symbolRow2 and symbolRow5.
     */
    public static final KeyPress deleteKey = new KeyPress(KeyPress.Button.BUTTON_DELETE, "⌫");
    /**
     * Key with BUTTON_SPACE and a one-space label. Its label text matches blankKey, so only the
     * Button value tells the two apart.
     */
    public static final KeyPress spaceKey = new KeyPress(KeyPress.Button.BUTTON_SPACE, " ");

    /**
     * Ten-key control row. Index 0 is the diacritic toggle, labelled with an outlined triangle,
     * indexes 1 to 7 are blanks, and indexes 8 and 9 move the cursor left and right.
     */
    public static final KeyPress[] diacriticDownRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_DIACRITIC, "△"),
        blankKey,blankKey,blankKey,blankKey,blankKey,blankKey,blankKey,
        new KeyPress(KeyPress.Button.BUTTON_MOVE_CURSOR_LEFT, "←"),
        new KeyPress(KeyPress.Button.BUTTON_MOVE_CURSOR_RIGHT, "→"),
    };

    /**
     * Same layout as diacriticDownRow except that the toggle at index 0 shows a filled triangle.
     * Both toggles use BUTTON_DIACRITIC, so the label is the only difference between the two rows.
     */
    public static final KeyPress[] diacriticUpRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_DIACRITIC, "▲"),
        blankKey,blankKey,blankKey,blankKey,blankKey,blankKey,blankKey,
        new KeyPress(KeyPress.Button.BUTTON_MOVE_CURSOR_LEFT, "←"),
        new KeyPress(KeyPress.Button.BUTTON_MOVE_CURSOR_RIGHT, "→"),
    };

    /**
     * Ten references to the shared blankKey and nothing else, giving a row with no active keys.
     */
    public static final KeyPress[] blankRow = new KeyPress[] {
        blankKey,blankKey,blankKey,blankKey,blankKey,blankKey,blankKey,blankKey,blankKey,blankKey
    };

    /**
     * Nine blanks and then deleteKey at index 9. That is the same slot deleteKey takes in the zxcv
     * rows, symbolRow2 and symbolRow5, so delete sits in the same column as in those rows.
     */
    public static final KeyPress[] blankRowWithDelete = new KeyPress[] {
        blankKey,blankKey,blankKey,blankKey,blankKey,blankKey,blankKey,blankKey,blankKey, deleteKey
    };

    /**
     * Ten uppercase letter keys, Q to P. Each has its own letter Button constant rather than
     * BUTTON_GENERIC.
     */
    public static final KeyPress[] upperQwertyRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_Q, "Q"),
        new KeyPress(KeyPress.Button.BUTTON_W, "W"),
        new KeyPress(KeyPress.Button.BUTTON_E, "E"),
        new KeyPress(KeyPress.Button.BUTTON_R, "R"),
        new KeyPress(KeyPress.Button.BUTTON_T, "T"),
        new KeyPress(KeyPress.Button.BUTTON_Y, "Y"),
        new KeyPress(KeyPress.Button.BUTTON_U, "U"),
        new KeyPress(KeyPress.Button.BUTTON_I, "I"),
        new KeyPress(KeyPress.Button.BUTTON_O, "O"),
        new KeyPress(KeyPress.Button.BUTTON_P, "P"),
    };

    /**
     * Nine keys, A to L, one fewer than the qwerty row above it.
     */
    public static final KeyPress[] upperAsdfRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_A, "A"),
        new KeyPress(KeyPress.Button.BUTTON_S, "S"),
        new KeyPress(KeyPress.Button.BUTTON_D, "D"),
        new KeyPress(KeyPress.Button.BUTTON_F, "F"),
        new KeyPress(KeyPress.Button.BUTTON_G, "G"),
        new KeyPress(KeyPress.Button.BUTTON_H, "H"),
        new KeyPress(KeyPress.Button.BUTTON_J, "J"),
        new KeyPress(KeyPress.Button.BUTTON_K, "K"),
        new KeyPress(KeyPress.Button.BUTTON_L, "L"),
    };

    /**
     * Ten keys: index 0 holds BUTTON_LOWERCASE with an up-arrow label, indexes 1 to 7 are Z to M,
     * index 8 is blankKey and index 9 is deleteKey. lowerZxcvRow holds BUTTON_UPPERCASE in the
     * same slot, so each case's row carries the button for the other case.
     */
    public static final KeyPress[] upperZxcvRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_LOWERCASE, "⬆"),
        new KeyPress(KeyPress.Button.BUTTON_Z, "Z"),
        new KeyPress(KeyPress.Button.BUTTON_X, "X"),
        new KeyPress(KeyPress.Button.BUTTON_C, "C"),
        new KeyPress(KeyPress.Button.BUTTON_V, "V"),
        new KeyPress(KeyPress.Button.BUTTON_B, "B"),
        new KeyPress(KeyPress.Button.BUTTON_N, "N"),
        new KeyPress(KeyPress.Button.BUTTON_M, "M"),
        blankKey,
        deleteKey,
    };

    /**
     * Lowercase twin of upperQwertyRow. Each key uses its own lowercase Button constant, such as
     * BUTTON_q, which is a separate constant from BUTTON_Q.
     */
    public static final KeyPress[] lowerQwertyRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_q, "q"),
        new KeyPress(KeyPress.Button.BUTTON_w, "w"),
        new KeyPress(KeyPress.Button.BUTTON_e, "e"),
        new KeyPress(KeyPress.Button.BUTTON_r, "r"),
        new KeyPress(KeyPress.Button.BUTTON_t, "t"),
        new KeyPress(KeyPress.Button.BUTTON_y, "y"),
        new KeyPress(KeyPress.Button.BUTTON_u, "u"),
        new KeyPress(KeyPress.Button.BUTTON_i, "i"),
        new KeyPress(KeyPress.Button.BUTTON_o, "o"),
        new KeyPress(KeyPress.Button.BUTTON_p, "p"),
    };

    /**
     * Nine keys, a to l, matching the width of upperAsdfRow.
     */
    public static final KeyPress[] lowerAsdfRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_a, "a"),
        new KeyPress(KeyPress.Button.BUTTON_s, "s"),
        new KeyPress(KeyPress.Button.BUTTON_d, "d"),
        new KeyPress(KeyPress.Button.BUTTON_f, "f"),
        new KeyPress(KeyPress.Button.BUTTON_g, "g"),
        new KeyPress(KeyPress.Button.BUTTON_h, "h"),
        new KeyPress(KeyPress.Button.BUTTON_j, "j"),
        new KeyPress(KeyPress.Button.BUTTON_k, "k"),
        new KeyPress(KeyPress.Button.BUTTON_l, "l"),
    };

    /**
     * Same shape as upperZxcvRow, with BUTTON_UPPERCASE at index 0. Its arrow glyph differs from
     * the one on the uppercase row's first key.
     */
    public static final KeyPress[] lowerZxcvRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_UPPERCASE, "⇧"),
        new KeyPress(KeyPress.Button.BUTTON_z, "z"),
        new KeyPress(KeyPress.Button.BUTTON_x, "x"),
        new KeyPress(KeyPress.Button.BUTTON_c, "c"),
        new KeyPress(KeyPress.Button.BUTTON_v, "v"),
        new KeyPress(KeyPress.Button.BUTTON_b, "b"),
        new KeyPress(KeyPress.Button.BUTTON_n, "n"),
        new KeyPress(KeyPress.Button.BUTTON_m, "m"),
        blankKey,
        deleteKey,
    };

    /**
     * Ten digit keys in keyboard order, 1 through 9 followed by 0, so index i holds digit (i + 1)
     * % 10. For example, index 4 holds 5 and index 9 holds 0.
     */
    public static final KeyPress[] digitRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_1, "1"),
        new KeyPress(KeyPress.Button.BUTTON_2, "2"),
        new KeyPress(KeyPress.Button.BUTTON_3, "3"),
        new KeyPress(KeyPress.Button.BUTTON_4, "4"),
        new KeyPress(KeyPress.Button.BUTTON_5, "5"),
        new KeyPress(KeyPress.Button.BUTTON_6, "6"),
        new KeyPress(KeyPress.Button.BUTTON_7, "7"),
        new KeyPress(KeyPress.Button.BUTTON_8, "8"),
        new KeyPress(KeyPress.Button.BUTTON_9, "9"),
        new KeyPress(KeyPress.Button.BUTTON_0, "0"),
    };

    /**
     * Nine symbol keys with no blank or delete key. The row ends with the double-quote key at
     * index 8, whose label is one escaped quote character.
     */
    public static final KeyPress[] symbolRow1 = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_MINUS, "-"),
        new KeyPress(KeyPress.Button.BUTTON_PLUS, "+"),
        new KeyPress(KeyPress.Button.BUTTON_COLON, ":"),
        new KeyPress(KeyPress.Button.BUTTON_SEMI_COLON, ";"),
        new KeyPress(KeyPress.Button.BUTTON_OPEN_PARENTHESIS, "("),
        new KeyPress(KeyPress.Button.BUTTON_CLOSE_PARENTHESIS, ")"),
        new KeyPress(KeyPress.Button.BUTTON_AT, "@"),
        new KeyPress(KeyPress.Button.BUTTON_AMPERSAND, "&"),
        new KeyPress(KeyPress.Button.BUTTON_DOUBLE_QUOTES, "\""),
    };

    /**
     * Ten keys: index 0 is BUTTON_SYMBOLS with a plus-minus label, and indexes 1 to 7 are
     * punctuation. Like the zxcv rows, the row ends with blankKey and deleteKey.
     */
    public static final KeyPress[] symbolRow2 = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_SYMBOLS, "±"),
        new KeyPress(KeyPress.Button.BUTTON_SLASH, "/"),
        new KeyPress(KeyPress.Button.BUTTON_DOLLAR, "$"),
        new KeyPress(KeyPress.Button.BUTTON_QUESTION_MARK, "?"),
        new KeyPress(KeyPress.Button.BUTTON_EXCLAMATION_MARK, "!"),
        new KeyPress(KeyPress.Button.BUTTON_SINGLE_QUOTE, "'"),
        new KeyPress(KeyPress.Button.BUTTON_COMMA, ","),
        new KeyPress(KeyPress.Button.BUTTON_DOT, "."),
        blankKey,
        deleteKey
    };


    /**
     * Ten bracket and operator keys with no delete key. It includes a plus key built with
     * BUTTON_PLUS, the same constant the plus key in symbolRow1 uses.
     */
    public static final KeyPress[] symbolRow3 = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_OPEN_SQUARED, "["),
        new KeyPress(KeyPress.Button.BUTTON_CLOSE_SUARED, "]"),
        new KeyPress(KeyPress.Button.BUTTON_OPEN_CURLY, "{"),
        new KeyPress(KeyPress.Button.BUTTON_CLOSE_CURLY, "}"),
        new KeyPress(KeyPress.Button.BUTTON_HASH, "#"),
        new KeyPress(KeyPress.Button.BUTTON_PER_CENT, "%"),
        new KeyPress(KeyPress.Button.BUTTON_POWER, "^"),
        new KeyPress(KeyPress.Button.BUTTON_ASTERISK, "*"),
        new KeyPress(KeyPress.Button.BUTTON_PLUS, "+"),
        new KeyPress(KeyPress.Button.BUTTON_EQUAL, "="),
    };

    /**
     * Nine keys: underscore, backslash, bar, tilde, the two angle brackets and three currency
     * signs. The backslash label is written as an escaped pair in the source but holds one
     * character.
     */
    public static final KeyPress[] symbolRow4 = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_LOWDASH, "_"),
        new KeyPress(KeyPress.Button.BUTTON_BACK_SLASH, "\\"),
        new KeyPress(KeyPress.Button.BUTTON_BAR, "|"),
        new KeyPress(KeyPress.Button.BUTTON_TILDE, "~"),
        new KeyPress(KeyPress.Button.BUTTON_LESS_THAN, "<"),
        new KeyPress(KeyPress.Button.BUTTON_GREATER_THAN, ">"),
        new KeyPress(KeyPress.Button.BUTTON_STERLING, "£"),
        new KeyPress(KeyPress.Button.BUTTON_EURO, "€"),
        new KeyPress(KeyPress.Button.BUTTON_YEN, "¥"),
    };

    /**
     * Same ten-slot shape as symbolRow2. Index 0 is BUTTON_NUMBER with a one-half label, and
     * indexes 2 to 9 use the same Button constants as symbolRow2 at those indexes. At indexes 3
     * and 4 those constants carry inverted question and exclamation labels, so only the label
     * tells these keys apart from their symbolRow2 counterparts.
     */
    public static final KeyPress[] symbolRow5 = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_NUMBER, "½"),
        new KeyPress(KeyPress.Button.BUTTON_MIDDLE_DOT, "•"),
        new KeyPress(KeyPress.Button.BUTTON_DOLLAR, "$"),
        new KeyPress(KeyPress.Button.BUTTON_QUESTION_MARK, "¿"),
        new KeyPress(KeyPress.Button.BUTTON_EXCLAMATION_MARK, "¡"),
        new KeyPress(KeyPress.Button.BUTTON_SINGLE_QUOTE, "'"),
        new KeyPress(KeyPress.Button.BUTTON_COMMA, ","),
        new KeyPress(KeyPress.Button.BUTTON_DOT, "."),
        blankKey,
        deleteKey
    };


    /**
     * Accent row for E. Index 0 is the plain letter with BUTTON_E, indexes 1 to 7 hold seven
     * accented forms with BUTTON_GENERIC, and two blanks pad the row to ten keys. In every accent
     * row all accented keys share BUTTON_GENERIC, so the label is the only field that says which
     * character a key stands for.
     */
    public static final KeyPress[] accentedUpperERow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_E, "E"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "È"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "É"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ê"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ë"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ę"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ė"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ē"),
        blankKey,
        blankKey
    };


    /**
     * Plain U, then five accented forms and four blanks, ten keys in all.
     */
    public static final KeyPress[] accentedUpperURow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_U, "U"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ū"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Û"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ü"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ú"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ù"),
        blankKey,
        blankKey,
        blankKey,
        blankKey
    };


    /**
     * Plain I, then six accented forms and three blanks, ten keys in all.
     */
    public static final KeyPress[] accentedUpperIRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_I, "I"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ī"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Į"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ï"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Î"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Í"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ì"),
        blankKey,
        blankKey,
        blankKey
    };


    /**
     * Plain O followed by nine other keys, with no blanks. Index 1 holds a small superscript o
     * rather than an accented capital.
     */
    public static final KeyPress[] accentedUpperORow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_O, "O"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ᵒ"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ō"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ø"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Œ"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Õ"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ö"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ô"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ó"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ò"),
    };

    /**
     * Plain A followed by nine forms that fill all ten slots, ending with a superscript a at index
     * 9.
     */
    public static final KeyPress[] accentedUpperARow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_A, "A"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Á"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "À"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Â"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ä"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Æ"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ã"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Å"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ā"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ᵃ"),
    };

    /**
     * Plain S with three forms, sharp S first, followed by six blanks.
     */
    public static final KeyPress[] accentedUpperSRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_S, "S"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ẞ"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ś"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ŝ"),
        blankKey,
        blankKey,
        blankKey,
        blankKey,
        blankKey,
        blankKey,
    };

    /**
     * Plain C with three forms followed by six blanks, the same shape as the S row.
     */
    public static final KeyPress[] accentedUpperCRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_C, "C"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ç"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ć"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Č"),
        blankKey,
        blankKey,
        blankKey,
        blankKey,
        blankKey,
        blankKey,
    };


    /**
     * Plain N with one tilde form and eight blanks; this is the row with the fewest accented
     * forms.
     */
    public static final KeyPress[] accentedUpperNRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_N, "N"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "Ñ"),
        blankKey,
        blankKey,
        blankKey,
        blankKey,
        blankKey,
        blankKey,
        blankKey,
        blankKey
    };

    /**
     * Lowercase counterpart of accentedUpperERow, with the same seven forms in the same slots;
     * index 0 uses BUTTON_e instead of BUTTON_E.
     */
    public static final KeyPress[] accentedLowerERow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_e, "e"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "è"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "é"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ê"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ë"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ę"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ė"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ē"),
        blankKey,
        blankKey
    };


    /**
     * Lowercase U row: plain u, five forms and four blanks.
     */
    public static final KeyPress[] accentedLowerURow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_u, "u"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ū"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "û"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ü"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ú"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ù"),
        blankKey,
        blankKey,
        blankKey,
        blankKey
    };


    public static final KeyPress[] accentedLowerIRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_i, "i"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ī"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "į"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ï"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "î"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "í"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ì"),
        blankKey,
        blankKey,
        blankKey
    };


    /**
     * Lowercase O row with no blanks. Index 1 holds the same superscript o label as
     * accentedUpperORow.
     */
    public static final KeyPress[] accentedLowerORow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_o, "o"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ᵒ"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ō"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ø"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "œ"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "õ"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ö"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ô"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ó"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ò"),
    };

    /**
     * Lowercase A row with no blanks. Index 9 holds the same superscript a label as
     * accentedUpperARow.
     */
    public static final KeyPress[] accentedLowerARow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_a, "a"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "á"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "à"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "â"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ä"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "æ"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ã"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "å"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ā"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ᵃ"),
    };

    /**
     * Lowercase S row: plain s, sharp s and two other forms, followed by six blanks.
     */
    public static final KeyPress[] accentedLowerSRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_s, "s"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ß"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ś"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ŝ"),
        blankKey,
        blankKey,
        blankKey,
        blankKey,
        blankKey,
        blankKey,
    };

    /**
     * Lowercase C row: plain c and three forms, followed by six blanks.
     */
    public static final KeyPress[] accentedLowerCRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_c, "c"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ç"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ć"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "č"),
        blankKey,
        blankKey,
        blankKey,
        blankKey,
        blankKey,
        blankKey
    };


    /**
     * Lowercase N row: plain n and one tilde form, followed by eight blanks.
     */
    public static final KeyPress[] accentedLowerNRow = new KeyPress[] {
        new KeyPress(KeyPress.Button.BUTTON_n, "n"),
        new KeyPress(KeyPress.Button.BUTTON_GENERIC, "ñ"),
        blankKey,
        blankKey,
        blankKey,
        blankKey,
        blankKey,
        blankKey,
        blankKey,
        blankKey
    };

}
