/*
 * Turns a snapshot of the count into the next count and writes it back to the same node. A missing
 * or non-numeric value counts as zero, so nothing becomes 1 and 4 becomes 5.
 */
package app.ads;

import android.content.Context;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

// Adds one to the day's count of sessions at its node
class RecordValueListener implements ValueEventListener {

    private final Firebase node;

    RecordValueListener(Context context, String date, Firebase node, String deviceKey) {
        this.node = node;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Object count = snapshot.getValue();
        node.setValue((count instanceof Number ? ((Number) count).longValue() : 0L) + 1);
    }

    @Override
    public void onCancelled(FirebaseError error) {
        AdUtils.log(error.getMessage());
    }
}
