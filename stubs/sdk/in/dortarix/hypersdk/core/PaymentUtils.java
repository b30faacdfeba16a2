// Stand-in for the payment SDK's utilities (in.dortarix.hypersdk.core.PaymentUtils), with the member
// AxisUpiSdkMerchant calls.
package in.dortarix.hypersdk.core;

public class PaymentUtils {

    /**
     * Whether a class of that name can be loaded.
     */
    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
