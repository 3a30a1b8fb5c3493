/*
 * Opens a fresh EditActivity before each test through EditorTest.open and exercises the text panel
 * with EditorTest's shared helpers for adding text, tapping, dragging, drawing and picking
 * colours. option() scrolls the text toolbar to a button and taps it, and lit() decides whether a
 * format icon shows its on drawable or its off one. Much of the checking reads the text's
 * comma-separated tag. Going by the assertions, its six fields are the shadow switch, the shadow
 * radius, X and Y, a fourth number that the tests only carry through, and the text size. The tests
 * check that each control changes both the TextView and this tag, and that each text keeps its own
 * tag.
 */
package com.brarivio.clothesdesigner;

import static com.brarivio.clothesdesigner.EditorTest.RED;
import static com.brarivio.clothesdesigner.EditorTest.addText;
import static com.brarivio.clothesdesigner.EditorTest.drag;
import static com.brarivio.clothesdesigner.EditorTest.draw;
import static com.brarivio.clothesdesigner.EditorTest.idle;
import static com.brarivio.clothesdesigner.EditorTest.open;
import static com.brarivio.clothesdesigner.EditorTest.pickFullColour;
import static com.brarivio.clothesdesigner.EditorTest.shown;
import static com.brarivio.clothesdesigner.EditorTest.tap;
import static com.brarivio.clothesdesigner.EditorTest.touchSwatch;
import static com.brarivio.clothesdesigner.EditorTest.typeAndSave;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The text panel of the editor: every control, the text tag and the format icons.
 */
public class TextEditingTest extends AppTest {

    private EditActivity editor;

    /**
     * Runs before every test, so each test works on a new editor with no texts.
     */
    @Before
    public void openEditor() {
        editor = open(R.drawable.ic_1_1, 1, 1);
    }

    /** Opens one option sheet of the text toolbar, scrolling the toolbar to it as a finger would. */
    private void option(int id) {
        // The button's grandparent is scrolled so the button's left edge sits 100 px in from the
        // visible start, which puts it on screen before the tap.
        View button = editor.findViewById(id);
        ((View) button.getParent().getParent()).scrollTo(button.getLeft() - 100, 0);
        tap(editor, button);
    }

    private SeekBar bar(int id) {
        return editor.findViewById(id);
    }

    private String tag(TextClipArt clip) {
        // Fails with a NullPointerException if the text has no tag.
        return clip.text.getTag().toString();
    }

    /**
     * Drawables loaded from the same resource share a ConstantState, so comparing the states tells
     * which icon is shown. The assertion makes an icon that is neither on nor off fail instead of
     * being read as off.
     */
    private boolean lit(int id, int onIcon, int offIcon) {
        ImageView icon = editor.findViewById(id);
        boolean on = icon.getDrawable().getConstantState() == editor.getDrawable(onIcon).getConstantState();
        assertTrue(on || icon.getDrawable().getConstantState() == editor.getDrawable(offIcon).getConstantState());
        return on;
    }

    private boolean boldLit() {
        return lit(R.id.bold, R.drawable.ic_format_bold_on, R.drawable.ic_format_bold_off);
    }

    private boolean italicLit() {
        return lit(R.id.italic, R.drawable.ic_format_italic_on, R.drawable.ic_format_italic_off);
    }

    /** Wording, font list, size, colour, format, spacing, rotation, opacity and shadow. */
    @Test
    public void everyTextControlChangesTheText() {
        TextClipArt clip = addText(editor, "Hello");
        TextView text = clip.text;

        // The edit dialog opens with the current wording, and saving new wording replaces it on
        // the TextView.
        option(R.id.edit);
        assertEquals("Hello", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).getText().toString());
        typeAndSave("Bye");
        assertEquals("Bye", text.getText().toString());

        option(R.id.type);
        assertTrue(shown(editor, R.id.textFontDialog));
        RecyclerView fonts = editor.findViewById(R.id.fontsRecyclerView);
        // The font list has one row per alFont entry; those entries also serve as assertion
        // messages below.
        assertEquals(editor.alFont.length, fonts.getAdapter().getItemCount());
        Bitmap drawn = draw(text);
        // Each font's rendering is compared with the one before it, so every pair of neighbouring
        // fonts in the list, and the first one tried against the starting font, must draw the text
        // differently.
        for (int i = editor.alFont.length - 1; i >= 0; i--) {
            // scrollToPosition followed by an idle lets the RecyclerView lay the row out, so its
            // view holder exists before findViewHolderForAdapterPosition.
            fonts.scrollToPosition(i);
            idle();
            View row = fonts.findViewHolderForAdapterPosition(i).itemView;
            tap(editor, row);
            // The text must take the very Typeface object that its row displays, not merely an
            // equal-looking one.
            assertSame(editor.alFont[i], ((TextView) row.findViewById(R.id.textFont)).getTypeface(), text.getTypeface());
            Bitmap before = drawn;
            drawn = draw(text);
            assertFalse(editor.alFont[i], drawn.sameAs(before));
        }

        option(R.id.size);
        assertTrue(shown(editor, R.id.textSizeDialog));
        // The size bar starts at 30, the default size also recorded in a new text's tag; a
        // progress of 50 becomes 50 sp, turned into pixels through the display metrics.
        assertEquals(30, bar(R.id.textSizeSeekBar).getProgress());
        bar(R.id.textSizeSeekBar).setProgress(50);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50, editor.getResources().getDisplayMetrics()),
                text.getTextSize(), 0.01);

        option(R.id.color);
        // pickFullColour is expected to yield RED, and the fifth swatch of the slider (index 4)
        // yields 0xFF4CAF50.
        tap(editor, R.id.textColor);
        pickFullColour();
        assertEquals(RED, text.getCurrentTextColor());
        touchSwatch(editor.findViewById(R.id.textColorSlider), 4);
        assertEquals(0xFF4CAF50, text.getCurrentTextColor());

        option(R.id.format);
        assertTrue(shown(editor, R.id.textFormatDialog));
        tap(editor, R.id.underline);
        assertTrue((text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        tap(editor, R.id.alignRight);
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, text.getGravity());
        tap(editor, R.id.alignLeft);
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, text.getGravity());

        // Opening the spacing option raises the line height by 2 px at once. The toast starts with
        // the line height read before the change.
        int lineHeight = text.getLineHeight();
        option(R.id.spacing);
        assertEquals(lineHeight + 2, text.getLineHeight());
        assertTrue(ShadowToast.showedToast(lineHeight + ", 0.0, 1.0"));

        option(R.id.rotation);
        // Rotation progress maps one to one onto degrees on each axis.
        bar(R.id.textRotateX).setProgress(20);
        bar(R.id.textRotateY).setProgress(40);
        assertEquals(20f, text.getRotationX(), 0);
        assertEquals(40f, text.getRotationY(), 0);

        option(R.id.opacity);
        // Opacity starts at 100 and maps to alpha as progress / 100, so 40 gives 0.4.
        assertEquals(100, bar(R.id.textOpacitySeekBar).getProgress());
        bar(R.id.textOpacitySeekBar).setProgress(40);
        assertEquals(0.4f, text.getAlpha(), 0.001);

        option(R.id.effects);
        // The switch turns the shadow on, and the bars then map one to one onto radius, dx and dy.
        // A later colour change keeps the radius, and switching off sets the radius to 0.
        tap(editor, R.id.textShadowSwitch);
        bar(R.id.textShadowRadiusSeekBar).setProgress(6);
        bar(R.id.textShadowXSeekBar).setProgress(3);
        bar(R.id.textShadowYSeekBar).setProgress(4);
        assertEquals(6f, text.getShadowRadius(), 0);
        assertEquals(3f, text.getShadowDx(), 0);
        assertEquals(4f, text.getShadowDy(), 0);
        tap(editor, R.id.textShadowColor);
        pickFullColour();
        assertEquals(RED, text.getShadowColor());
        touchSwatch(editor.findViewById(R.id.textShadowColorSlider), 6);
        assertEquals(0xFF2196F3, text.getShadowColor());
        assertEquals(6f, text.getShadowRadius(), 0);
        tap(editor, R.id.textShadowSwitch);
        assertEquals(0f, text.getShadowRadius(), 0);

        // Exiting the options closes only the options panel; the text panel stays open.
        tap(editor, R.id.textOptionsExit);
        assertFalse(shown(editor, R.id.textOptionsDialog));
        assertTrue(shown(editor, R.id.textDialog));

        // Its delete control removes the text and closes its panel.
        drag(editor, clip, 0, -100);
        // Tapping del detaches the clip from its parent and closes the text panel.
        tap(editor, clip.findViewById(R.id.del));
        assertEquals(null, clip.getParent());
        assertFalse(shown(editor, R.id.textDialog));
    }

    /** The six tag fields through size, scale, font and shadow changes; the shadow kept while switched off. */
    @Test
    public void textTagKeepsItsFieldsThroughEveryChange() {
        TextClipArt clip = addText(editor, "Hello");
        // A new text starts with the shadow off, all three shadow values at 0.0, the fourth field
        // at 0 and a size of 30.
        assertEquals("false,0.0,0.0,0.0,0,30", tag(clip));

        option(R.id.size);
        bar(R.id.textSizeSeekBar).setProgress(44);
        assertEquals("false,0.0,0.0,0.0,0,44", tag(clip));

        // The scale control writes the new size into the tag, and the size bar opens at it.
        drag(editor, clip, 0, -150);
        // Dragging the scale handle 60 px down and right enlarges the text, and getTagItem reads
        // field 5 of the tag, the size, as a string.
        drag(editor, clip.findViewById(R.id.scale), 60, 60);
        int scaled = Integer.parseInt(editor.getTagItem(tag(clip), 5));
        assertTrue(scaled > 44);
        option(R.id.size);
        assertEquals(scaled, bar(R.id.textSizeSeekBar).getProgress());
        assertEquals("false,0.0,0.0,0.0,0," + scaled, tag(clip));

        option(R.id.type);
        // Taps the third row that the list has laid out. A font change leaves the first four
        // fields unchanged; "false,0.0,0.0,0.0" is exactly 17 characters long.
        tap(editor, ((RecyclerView) editor.findViewById(R.id.fontsRecyclerView)).getChildAt(2));
        // fields[4] is captured after the font change and reused in the later expected tags
        // instead of being assumed to be 0.
        String[] fields = tag(clip).split(",");
        assertEquals(6, fields.length);
        assertEquals("false,0.0,0.0,0.0", tag(clip).substring(0, 17));
        assertEquals(String.valueOf(scaled), fields[5]);

        option(R.id.effects);
        Switch shadow = editor.findViewById(R.id.textShadowSwitch);
        tap(editor, shadow);
        assertTrue(shadow.isChecked());
        bar(R.id.textShadowRadiusSeekBar).setProgress(6);
        bar(R.id.textShadowXSeekBar).setProgress(3);
        bar(R.id.textShadowYSeekBar).setProgress(4);
        // The ",40".replace call simply yields "," followed by the scaled size, so the expected
        // tag ends with the current size.
        assertEquals("true,6.0,3.0,4.0," + fields[4] + ",40".replace("40", String.valueOf(scaled)), tag(clip));

        tap(editor, shadow);
        // Switching off sets only the first field to false and keeps radius, X and Y in the tag,
        // while the radius bar and the drawn shadow go to 0.
        assertEquals("false,6.0,3.0,4.0," + fields[4] + "," + scaled, tag(clip));
        assertEquals(0, bar(R.id.textShadowRadiusSeekBar).getProgress());
        assertEquals(0f, clip.text.getShadowRadius(), 0);
        // Bars moved while off change nothing; a size change keeps the shadow values.
        bar(R.id.textShadowXSeekBar).setProgress(9);
        option(R.id.size);
        bar(R.id.textSizeSeekBar).setProgress(50);
        // The X bar moved to 9 while the shadow was off is not recorded, so X stays 3.0, and the
        // new size of 50 replaces the old one.
        assertEquals("false,6.0,3.0,4.0," + fields[4] + ",50", tag(clip));

        // Another text has its own tag and leaves this one alone.
        TextClipArt other = addText(editor, "Other");
        option(R.id.size);
        bar(R.id.textSizeSeekBar).setProgress(20);
        // The new text gets the default tag with its own size of 20, and the first text's tag is
        // unchanged.
        assertEquals("false,0.0,0.0,0.0,0,20", tag(other));
        assertEquals("false,6.0,3.0,4.0," + fields[4] + ",50", tag(clip));

        // Back on the first text, the switch brings the kept values back.
        tap(editor, clip);
        option(R.id.effects);
        // The switch follows the tapped text's own tag, which stores false. Switching on restores
        // the bars and the drawn shadow from the kept values, and the size of 50 stays.
        assertFalse(shadow.isChecked());
        tap(editor, shadow);
        assertEquals("true,6.0,3.0,4.0," + fields[4] + ",50", tag(clip));
        assertEquals(6, bar(R.id.textShadowRadiusSeekBar).getProgress());
        assertEquals(3, bar(R.id.textShadowXSeekBar).getProgress());
        assertEquals(4f, clip.text.getShadowDy(), 0);
        assertEquals(50, Integer.parseInt(editor.getTagItem(tag(clip), 5)));
    }

    /** Bold and italic each toggle only their own part of the style, through all four styles. */
    @Test
    public void boldAndItalicToggleThroughTheFourStyles() {
        TextView text = addText(editor, "Hello").text;
        option(R.id.format);
        // Bold then italic and back, then italic first: each button from each of the four styles.
        int[] taps = {R.id.bold, R.id.italic, R.id.bold, R.id.italic, R.id.italic, R.id.bold, R.id.italic, R.id.bold};
        // The expected style is predicted by flipping one bit per tap, starting from whatever
        // style the text has at first, and each step also checks that the bold and italic icons
        // match the real typeface.
        int style = text.getTypeface().getStyle();
        for (int button : taps) {
            tap(editor, button);
            style ^= button == R.id.bold ? Typeface.BOLD : Typeface.ITALIC;
            assertEquals(style, text.getTypeface().getStyle());
            assertEquals(text.getTypeface().isBold(), boldLit());
            assertEquals(text.getTypeface().isItalic(), italicLit());
        }
    }

    /** Opening Format lights exactly the icons of the tapped text's style, underline and alignment. */
    @Test
    public void formatPanelLightsTheIconsOfTheTappedText() {
        TextClipArt plain = addText(editor, "Plain");
        // The texts are moved up by different amounts so that the three clips do not sit at the
        // same spot.
        drag(editor, plain, 0, -300);
        TextClipArt bold = addText(editor, "Bold");
        drag(editor, bold, 0, -150);
        option(R.id.format);
        // The conditional taps set italic off for the second text and on for the third, whatever
        // italic state a new text starts with; the second ends bold, right-aligned and without
        // underline.
        if (bold.text.getTypeface().isItalic()) {
            tap(editor, R.id.italic);
        }
        tap(editor, R.id.bold);
        tap(editor, R.id.alignRight);
        TextClipArt all = addText(editor, "All");
        option(R.id.format);
        if (!all.text.getTypeface().isItalic()) {
            tap(editor, R.id.italic);
        }
        tap(editor, R.id.bold);
        tap(editor, R.id.underline);
        tap(editor, R.id.alignLeft);
        // The third text ends bold italic, underlined and left-aligned.
        assertEquals(Typeface.BOLD_ITALIC, all.text.getTypeface().getStyle());

        // Each text in turn, starting from the panel as the previous one left it.
        Object[][] expected = {
                {bold, true, false, false, R.id.alignRight},
                {all, true, true, true, R.id.alignLeft},
                {bold, true, false, false, R.id.alignRight},
                {plain, plain.text.getTypeface().isBold(), plain.text.getTypeface().isItalic(), false, R.id.alignCenter},
                {all, true, true, true, R.id.alignLeft}};
        // Each entry taps a text, reopens Format and checks all six icons. Exactly one alignment
        // icon may be lit, the one named in the entry.
        for (Object[] e : expected) {
            tap(editor, (View) e[0]);
            option(R.id.format);
            String which = ((TextClipArt) e[0]).text.getText().toString();
            assertEquals(which, e[1], boldLit());
            assertEquals(which, e[2], italicLit());
            assertEquals(which, e[3], lit(R.id.underline, R.drawable.ic_format_underline_on, R.drawable.ic_format_underline_off));
            assertEquals(which, (int) e[4] == R.id.alignLeft, lit(R.id.alignLeft, R.drawable.ic_align_left_on, R.drawable.ic_align_left_off));
            assertEquals(which, (int) e[4] == R.id.alignCenter, lit(R.id.alignCenter, R.drawable.ic_align_center_on, R.drawable.ic_align_center_off));
            assertEquals(which, (int) e[4] == R.id.alignRight, lit(R.id.alignRight, R.drawable.ic_align_right_on, R.drawable.ic_align_right_off));
        }
    }
}
