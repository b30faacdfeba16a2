package in.dortarix.juspayppsafemode;

import android.app.Activity;
import android.content.Intent;

/**
 * Screen of the safe-mode payment page. finishWithStatus ends it with the given outcome, which goes
 * back to the caller as the result's "status" extra.
 */
public class DortarixSafeModeActivity extends Activity {

    public void finishWithStatus(GlobalConstants.ErrorCode errorCode) {
        Intent result = new Intent();
        result.putExtra("status", errorCode.name());
        setResult(RESULT_OK, result);
        finish();
    }
}
