/*
 * Checks the editor view that mixes text and images: pieces added in a row come back from
 * `getEditorContent` in the order they were added, the image paths are listed apart, and the
 * length listener hears each change. The view is built in code with no attribute set.
 */
package com.sylefen.saas_reconfiguration.modules.circle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextAndImageEditorViewTest {

    @Test
    public void contentKeepsTextAndImagesInTheOrderTheyWereAdded() {
        // Passing null attributes builds the view without a layout file.
        TextAndImageEditorView editor = new TextAndImageEditorView(RuntimeEnvironment.getApplication(), null);
        assertTrue(editor.isContentEmpty());
        editor.addText("first ");
        // Both a local path and a web address are kept as given, each as its own image item.
        editor.addImages(Arrays.asList("/a.jpg", "http://x/b.jpg"));
        editor.addText("last");

        List<TextAndImageEditorView.EditorItem> items = editor.getEditorContent();
        assertEquals(4, items.size());
        // Type 2 marks a text item and type 1 an image item in the content list.
        assertEquals(2, items.get(0).getType());
        assertEquals("first ", items.get(0).getContent());
        assertEquals(1, items.get(1).getType());
        assertEquals("/a.jpg", items.get(1).getContent());
        assertEquals("http://x/b.jpg", items.get(2).getContent());
        assertEquals("last", items.get(3).getContent());
        // `getImagePathList` keeps only the image items and drops the text around them.
        assertEquals(Arrays.asList("/a.jpg", "http://x/b.jpg"), editor.getImagePathList());
        assertEquals(9, editor.getAlreadyInputLen());
        assertFalse(editor.isContentEmpty());
    }

    @Test
    public void lengthListenerHearsEveryChange() {
        TextAndImageEditorView editor = new TextAndImageEditorView(RuntimeEnvironment.getApplication(), null);
        // A one-element array lets the anonymous listener write the value the test reads
        // afterwards; -1 shows if the listener never ran.
        final int[] last = {-1};
        editor.setEditorLengthChangeListener(new TextAndImageEditorView.EditorLengthListener() {
            @Override
            public void onLengthChanged(int length) {
                last[0] = length;
            }
        });
        editor.addText("hello");
        // The listener gets the new length, here the five characters of "hello".
        assertEquals(5, last[0]);
    }
}
