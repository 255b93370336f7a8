/*
 * Handles the read of a device's node. If nothing is stored there, it writes a record of the id,
 * version, date and session. In every case it then asks App to count the day's record under the
 * root. The device write is not awaited, so the count query starts as soon as the write is issued.
 */
package app.ads;

import android.content.Context;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

// Writes the device's record once, then counts the day's record
class SessionValueListener implements ValueEventListener {

    private final Context context;
    private final String androidId;
    private final int version;
    private final int date;
    private final int sessionId;
    private final Firebase device;
    private final Firebase root;
    private final String deviceKey;

    SessionValueListener(Context context, String androidId, int version, int date, int sessionId,
                         Firebase device, Firebase root, String deviceKey) {
        this.context = context;
        this.androidId = androidId;
        this.version = version;
        this.date = date;
        this.sessionId = sessionId;
        this.device = device;
        this.root = root;
        this.deviceKey = deviceKey;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // A null value means the node is absent, so an existing record is never overwritten.
        if (snapshot.getValue() == null) {
            Map<String, Object> record = new HashMap<>();
            record.put("id", androidId);
            record.put("version", version);
            record.put("date", date);
            record.put("session", sessionId);
            device.setValue(record);
        }
        App.queryRecord(root, context, deviceKey);
    }

    @Override
    public void onCancelled(FirebaseError error) {
        // A cancelled read only logs, so no record is written and the day is not counted.
        AdUtils.log(error.getMessage());
    }
}
