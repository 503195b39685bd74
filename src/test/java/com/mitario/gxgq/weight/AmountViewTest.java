/*
 * Builds an AmountView with a stock of 2 and records every amount its listener reports. It then
 * checks that decrease at 1 stays at 1 and that two increases stop at 2. Finally, typing 9 into
 * the field is rewritten to "2", and 2 is the last reported amount.
 */
package com.mitario.gxgq.weight;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import com.mitario.gxgq.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lesson count of a booking (ClassOrderAcitivity) stays within 1 and the stock. */
@RunWith(RobolectricTestRunner.class)
public class AmountViewTest {

    @Test
    public void amountStaysWithinOneAndStorage() {
        AmountView view = new AmountView(RuntimeEnvironment.getApplication());
        List<Integer> reported = new ArrayList<>();
        view.setOnAmountChangeListener((v, amount) -> reported.add(amount));
        // Sets the upper bound used by both the buttons and the typed text.
        view.setGoods_storage(2);

        view.findViewById(R.id.btnDecrease).performClick();
        assertEquals(1, view.getAmount());
        view.findViewById(R.id.btnIncrease).performClick();
        view.findViewById(R.id.btnIncrease).performClick();
        assertEquals(2, view.getAmount());

        EditText field = view.findViewById(R.id.etAmount);
        // The clamp happens during setText itself, since the next line reads the field straight
        // away.
        field.setText("9");
        assertEquals("2", field.getText().toString());
        assertEquals(2, view.getAmount());
        assertEquals(Integer.valueOf(2), reported.get(reported.size() - 1));
    }
}
