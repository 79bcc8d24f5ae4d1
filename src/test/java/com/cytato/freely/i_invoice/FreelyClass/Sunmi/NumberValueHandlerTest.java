/*
 * Checks that NumberValueHandler keeps notifying the listeners still registered after one is
 * removed: each listener is a method reference that appends every value it receives to its own
 * list, so the lists record which listener was called.
 */
package com.cytato.freely.i_invoice.FreelyClass.Sunmi;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumberValueHandlerTest {

    @Test
    public void aListenerThatUnregistersLeavesTheOthersListening() {
        List<String> first = new ArrayList<String>(), second = new ArrayList<String>();
        OnNumberValueChangeArgs firstListener = first::add, secondListener = second::add;
        NumberValueHandler handler = new NumberValueHandler();
        handler.addOnRowColumnChangedHandler(firstListener);
        handler.addOnRowColumnChangedHandler(secondListener);
        handler.removeOnRowColumnChangedHandler(firstListener);

        TextView cash = new TextView(RuntimeEnvironment.getApplication());
        cash.setText("1");
        // The field holds "1" and the key is "5", so the remaining listener receives "15" and the
        // removed one receives nothing.
        handler.handleIt("5", cash);
        assertEquals(0, first.size());
        assertEquals("[15]", second.toString());
    }
}
