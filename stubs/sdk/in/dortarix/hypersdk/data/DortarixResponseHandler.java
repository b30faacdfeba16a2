// Stand-in for the payment SDK's response handler (in.dortarix.hypersdk.data.DortarixResponseHandler),
// handed to HyperPaymentsCallback.onEvent. The app calls none of its members.
package in.dortarix.hypersdk.data;

public interface DortarixResponseHandler {
}
