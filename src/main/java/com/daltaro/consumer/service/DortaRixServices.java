/*
 * Talks to the payment backend for the signed-in customer, whose id from the preferences goes into
 * each request path. Each call sends the stored auth header and answers through an
 * OperationCompleteListener. Card listing parses the response into a fresh list and only then
 * swaps it into the one shared list, so a failed or unreadable response leaves the previous cards
 * in place. Add, delete and wallet debit share parseMessageResponse, which hands the server's
 * "message" to the listener on success. Non-2xx codes and empty bodies are reported through
 * BaseServices.validateResponse, and bodies that aren't JSON are reported as -5 through
 * handleJSONException.
 */
package com.daltaro.consumer.service;

import android.content.Context;

import com.daltaro.consumer.app.checkout_v2.model.WalletModel;
import com.daltaro.consumer.service.cloud.XHttpStringResponse;
import com.daltaro.consumer.service.model.DortaRixSavedCard;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The customer's cards saved with the payment gateway (list, add, delete) and the debit of a
 * linked wallet for an order.
 */
public class DortaRixServices extends BaseServices {

    /**
     * Holds the same context passed to BaseServices.
     */
    private final Context mContext;

    /**
     * One list for the whole application: the saved-cards screen keeps a reference to it, so it is
     * refilled in place, never replaced.
     */
    private final ArrayList<DortaRixSavedCard> dortaRixSavedCards = new ArrayList<>();

    public DortaRixServices(Context context) {
        super(context);
        mContext = context;
    }

    public ArrayList<DortaRixSavedCard> getDortaRixSavedCards() {
        return dortaRixSavedCards;
    }

    /**
     * Loads the signed-in customer's saved cards into getDortaRixSavedCards().
     */
    public void getSavedCardsByCustomerId(final OperationCompleteListener operationCompleteListener) {
        // For a guest getCustomerId() returns "", so the path then ends without a customer id.
        String url = StringUtils.getString("https://api.shop.example/api/v1/savedCards/~", getCustomerId());
        mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object result) {
                parseSavedCards(responseCode, (String) result, operationCompleteListener);
            }
        });
    }

    private void parseSavedCards(int responseCode, String response, OperationCompleteListener operationCompleteListener) {
        // On failure validateResponse has already told the listener, with the code and the body or
        // errorMessage; nothing here changes the shared list.
        if (!validateResponse(responseCode, response, operationCompleteListener)) {
            return;
        }
        // Cards are collected locally first, so a JSONException halfway through never leaves the
        // shared list partly filled.
        ArrayList<DortaRixSavedCard> cards = new ArrayList<>();
        String message;
        try {
            JSONObject responseObj = new JSONObject(response);
            message = responseObj.optString("message");
            // A missing "data" object throws and is reported as -5, while a missing "cards" array
            // gives an empty list that then clears the saved cards.
            JSONObject dataObj = responseObj.getJSONObject("data");
            JSONArray cardsArray = dataObj.optJSONArray("cards");
            if (cardsArray != null) {
                for (int i = 0; i < cardsArray.length(); i++) {
                    JSONObject cardObj = cardsArray.getJSONObject(i);
                    DortaRixSavedCard card = new DortaRixSavedCard();
                    card.cardToken = cardObj.optString("cardToken");
                    card.cardNumber = cardObj.optString("cardNumber");
                    card.cardReference = cardObj.optString("cardReference");
                    card.cardFingerPrint = cardObj.optString("cardFingerprint");
                    card.cardType = cardObj.optString("cardType");
                    card.cardISIN = cardObj.optString("cardIsin");
                    card.cardExpMonth = cardObj.optString("cardExpMonth");
                    card.cardExpYear = cardObj.optString("cardExpYear");
                    card.cardBrand = cardObj.optString("cardBrand");
                    card.cardIssuer = cardObj.optString("cardIssuer");
                    card.nameOnCard = cardObj.optString("nameOnCard");
                    card.nickName = cardObj.optString("nickname");
                    // optBoolean gives false when the field is absent, so a card without "expired"
                    // counts as not expired.
                    card.isExpired = cardObj.optBoolean("expired");
                    card.atmpinAuthSupport = cardObj.optBoolean("atm_pin_auth_support");
                    cards.add(card);
                }
            }
        } catch (JSONException e) {
            handleJSONException(e, operationCompleteListener);
            return;
        }
        // Clear and refill are done under the list's own lock, so other code locking the list sees
        // either the old cards or the new ones.
        synchronized (dortaRixSavedCards) {
            dortaRixSavedCards.clear();
            dortaRixSavedCards.addAll(cards);
        }
        if (operationCompleteListener != null) {
            // message is "" when the response has no "message" field.
            operationCompleteListener.operationComplete(true, responseCode, message);
        }
    }

    /**
     * Saves a new card ({cardNumber, cardExpYear, cardExpMonth, nickname, nameOnCard}) for the
     * signed-in customer. The server's message comes back either way.
     */
    public void addNewCard(JSONObject cardParams, final OperationCompleteListener operationCompleteListener) {
        String url = StringUtils.getString("https://api.shop.example/api/v1/savedCards/~", getCustomerId());
        // PUT carries the card as a JSON body; its fields are sent exactly as the caller built
        // them.
        mConnection.putData(url, getAuthHeader(), cardParams.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object result) {
                parseMessageResponse(responseCode, (String) result, operationCompleteListener);
            }
        });
    }

    /**
     * Deletes the saved card with this token. The token goes in the path, as DELETE carries no
     * body.
     */
    public void deleteCard(String cardToken, final OperationCompleteListener operationCompleteListener) {
        String url = StringUtils.getString("https://api.shop.example/api/v1/savedCards/~/~", getCustomerId(), cardToken);
        // deleteData sends no body, only the headers.
        mConnection.deleteData(url, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object result) {
                parseMessageResponse(responseCode, (String) result, operationCompleteListener);
            }
        });
    }

    /**
     * Pays the order from the linked wallet's balance. Success means the server took the payment
     * for the order.
     */
    public void getWalletAutoDebitV2(WalletModel walletModel, String orderId, final OperationCompleteListener operationCompleteListener) {
        String url = StringUtils.getString("https://api.shop.example/api/v1/wallet/autodebit/~", walletModel.getWalletId());
        JSONObject debitParams = new JSONObject();
        // Fields with a null value are left out of the body, as JSONObject.put removes a key whose
        // value is null.
        try {
            debitParams.put("gateway", walletModel.getGateway());
            debitParams.put("token", walletModel.getToken());
            debitParams.put("orderId", orderId);
            debitParams.put("customerId", getCustomerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The wallet token is not logged
        LogUtils.d("wallet auto debit for order " + orderId);
        mConnection.putData(url, getAuthHeader(), debitParams.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object result) {
                parseMessageResponse(responseCode, (String) result, operationCompleteListener);
            }
        });
    }

    /**
     * Shared by add, delete and wallet debit; a 2xx body that is not JSON is reported as -5 rather
     * than as success.
     */
    private void parseMessageResponse(int responseCode, String response, OperationCompleteListener operationCompleteListener) {
        if (!validateResponse(responseCode, response, operationCompleteListener)) {
            return;
        }
        String message;
        try {
            message = new JSONObject(response).optString("message");
        } catch (JSONException e) {
            handleJSONException(e, operationCompleteListener);
            return;
        }
        if (operationCompleteListener != null) {
            operationCompleteListener.operationComplete(true, responseCode, message);
        }
    }
}
