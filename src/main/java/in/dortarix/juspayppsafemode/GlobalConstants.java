package in.dortarix.juspayppsafemode;

/**
 * Constants of the safe-mode payment page.
 */
public class GlobalConstants {

    /**
     * Ways the safe-mode page can end.
     */
    public enum ErrorCode {
        /**
         * The page reached a return URL: the order's payment status is not known yet, and the
         * merchant asks its server for it.
         */
        PENDING_ORDER_STATUS
    }
}
