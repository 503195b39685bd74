/*
 * Appends characters to PayPsdInputView one at a time and collects what inputFinished reports.
 * Five digits report nothing, the sixth reports "123456" once, and a seventh is not kept. After
 * cleanPsd empties the text, setting six digits in one call reports again.
 */
package com.mitario.gxgq.weight;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay password (PayActivity, PayPasswordActivity) is handed on once six digits are in. */
@RunWith(RobolectricTestRunner.class)
public class PayPsdInputViewTest {

    @Test
    public void reportsOnlyAFullSixDigitPassword() {
        PayPsdInputView view = new PayPsdInputView(RuntimeEnvironment.getApplication(), null);
        List<String> finished = new ArrayList<>();
        // Only inputFinished records anything, so the comparison callbacks don't affect the
        // checks.
        view.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override public void onDifference(String oldPsd, String newPsd) { }
            @Override public void onEqual(String psd) { }
            @Override public void inputFinished(String inputPsd) { finished.add(inputPsd); }
        });

        for (char c : "12345".toCharArray()) {
            view.getText().append(c);
        }
        assertEquals(0, finished.size());
        view.getText().append('6');
        // The seventh digit is dropped, leaving six characters and no second report.
        view.getText().append('7');
        assertEquals("123456", view.getText().toString());
        assertEquals("[123456]", finished.toString());

        view.cleanPsd();
        assertEquals("", view.getText().toString());
        // Setting all six digits at once also counts as a finished entry.
        view.setText("654321");
        assertEquals("[123456, 654321]", finished.toString());
    }
}
