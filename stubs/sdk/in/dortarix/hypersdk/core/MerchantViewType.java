// Stand-in for the payment SDK's merchant view slots (in.dortarix.hypersdk.core.MerchantViewType),
// named by HyperPaymentsCallback.getMerchantView. The app names no slot.
package in.dortarix.hypersdk.core;

public enum MerchantViewType {
}
