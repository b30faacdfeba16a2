/*
 * Runs the screen for picking or adding a shipping address. init reads the preselected address id
 * and the first-address flag from intent extras, caches the user's stored shipping addresses and
 * starts loadAddress. loadAddress fetches addresses, then puts either SavedAddressFragment or
 * FragmentAddAddress into fl_frame_address based on the cached list size. The action button either
 * returns the chosen address as the activity result or saves a new one. Fragments adjust the
 * toolbar and footer through updateHeader and updateFooter.
 */
package com.daltaro.consumer.app.address

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.cartAndCheckout.shoppingCart.ShoppingCartActivity
import com.daltaro.consumer.app.checkout_v2.SELECTED_ADDRESS_RESULT_CODE
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.service.OperationCompleteListener
import com.daltaro.consumer.service.model.ShippingAddress
import com.daltaro.consumer.utils.AppUtils

import java.util.NoSuchElementException

/**
 * Intent extra key for a boolean that marks the screen as opened to add a first address during
 * checkout.
 */
const val ADD_ADDRESS_CHECKOUT = "add_address_checkout"
/**
 * Result extra key under which the chosen ShippingAddress is returned.
 */
const val SELECTED_ADDRESS = "selected_address"

class AddressActivityV2 : BaseActivity(), View.OnClickListener, AddressCallback {

    @BindView(R.id.tv_action_address)
    lateinit var actionAddress: TextView

    @BindView(R.id.app_bar_title)
    lateinit var toolbarText: CustomTextView

    @BindView(R.id.toolbar_title)
    lateinit var toolbarImage: ImageView

    @BindView(R.id.support_parent)
    lateinit var supportParent: LinearLayout

    /**
     * An empty value means no preselection and is passed as is to
     * SavedAddressFragment.newInstance.
     */
    var selectedAddressId: String = ""
    /**
     * When true, back navigation jumps to the shopping cart instead of finishing normally.
     */
    var addFirstAddress: Boolean = false
    /**
     * Stays null until init, and the size checks in loadAddress treat null as zero.
     */
    var saveAddressDataList: ArrayList<ShippingAddress>? = null

    override fun setLayoutResourceIdentifier(): Int {
        return R.layout.activity_address_v2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        showBackNavigationIcon()
        init()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Hides the menu group with this id; returning true still lets the menu show.
        menu.setGroupVisible(R.menu.main, false)
        return true
    }

    private fun init() {
        val bundle: Bundle? = intent?.extras
        if (bundle != null) {
            // The id is taken only when present and non-empty, otherwise it stays "".
            if (bundle.containsKey("selected_address_id") && !AppUtils.isNullOrEmpty(bundle.getString("selected_address_id"))) {
                selectedAddressId = bundle.getString("selected_address_id")?:""
            }
            if((bundle.containsKey(ADD_ADDRESS_CHECKOUT ))){
                addFirstAddress = bundle.getBoolean(ADD_ADDRESS_CHECKOUT)
            }
        }
        supportParent.visibility = View.GONE
        // A null address list becomes empty, so a user with no stored addresses gets the
        // add-address form.
        saveAddressDataList = app.userServices.allShippingAddress ?: ArrayList()
        actionAddress.setOnClickListener(this)
        // Called last so the click listener is in place before any fragment appears.
        loadAddress()
    }

    fun loadAddress() {
        showProgressDialog()
        app.userServices.getCustomerAddresses(object : OperationCompleteListener {
            override fun operationComplete(status: Boolean, errorCode: Int, error: String?) {
                // The lambda builds a Runnable and runs it at once, so the whole branch runs on
                // the UI thread.
                runOnUiThread({
                    Runnable {

                        // The branch reads the list cached in init, not this callback's result.
                        // For example, status true with 3 cached addresses shows the saved list,
                        // with 0 it shows the add form, and status false shows an error.
                        if (status && (saveAddressDataList?.size ?: 0 ) > 0) {
                            val addressFragment = SavedAddressFragment.newInstance(selectedAddressId)
                            addFirstAddress = false
                            fragmentTransaction(R.id.fl_frame_address, addressFragment, false, 5)
                            dismissProgressDialog()
                        } else if (status && (saveAddressDataList?.size ?: 0 ) == 0) {
                            addFirstAddress = true
                            val addnewAddress = FragmentAddAddress.newInstance()
                            fragmentTransaction(R.id.fl_frame_address, addnewAddress, false, 5)
                            dismissProgressDialog()
                        } else {
                            dismissProgressDialog()
                            // Retry calls loadAddress again, which shows the progress dialog anew.
                            showErrorSnackBarLayout(errorCode, error,  object : BaseActivity.IRetryListener {
                                override fun retry() {
                                    loadAddress()
                                }

                            })
                        }

                    }.run()
                })
            }
        })
    }


    override fun onBackPressed() {
        // Clearing the top returns to an existing ShoppingCartActivity rather than to whatever
        // launched this screen.
        if(addFirstAddress){
            launchActivity(ShoppingCartActivity::class.java, null, Intent.FLAG_ACTIVITY_CLEAR_TOP, 2)
            return
        }
        super.onBackPressed()
    }

    override fun onClick(view: View?) {
        val id: Int? = view?.id
       when(id) {
           R.id.tv_action_address -> {
              try {
                  // The fragment currently in the container decides what the button does.
                  val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_frame_address)

                  if (fragment is SavedAddressFragment) {
                      val selectedAddressIntent = Intent()
                      selectedAddressIntent.putExtra(SELECTED_ADDRESS, fragment.selectedAddress)
                      setResult(SELECTED_ADDRESS_RESULT_CODE, selectedAddressIntent)
                      finish()
                  } else if(fragment is FragmentAddAddress && fragment.validateAddressInput()) {
                      fragment.saveAddress()
                  }
              } catch (e: NoSuchElementException) {
                  e.printStackTrace()
              }
          }
       }
    }

    override fun updateHeader(title: String, isText: Boolean) {
        // Fragments may call this before the views are bound, and the isInitialized checks stop an
        // UninitializedPropertyAccessException.
        if (!::toolbarText.isInitialized || !::toolbarImage.isInitialized) {
            return
        }
        if (isText) {
            toolbarText.text = title
            toolbarImage.visibility = View.GONE
            toolbarText.visibility = View.VISIBLE
        } else {
            toolbarImage.visibility = View.VISIBLE
            toolbarText.visibility = View.GONE
        }
    }

    override fun updateFooter(text: String) {
        // Same guard as updateHeader, for calls made before binding.
        if (!::actionAddress.isInitialized){
            return
        }
        actionAddress.text = text
    }
}
