package backend;

import com.google.gson.JsonObject;

/** A customer of the stand-in backend (the one in catalog.json, and those who register). */
public final class Customer {

    public String id;
    public String prefix = "";
    public String firstname = "";
    public String lastname = "";
    public String email = "";
    /** Phone given in the profile. */
    public String telephone = "";
    /** Phone confirmed by an OTP ("" when none). */
    public String verifiedPhone = "";
    /** "" when the customer has no password (signed up by OTP). */
    public String password = "";
    public String profileImageUrl = "";
    public String source = "";
    public int zCoins;
    public boolean subscribedToNewsletter;
    public String lastUsedPostCode = "";
    public String fitProfileId = "";
    public long createdAt = System.currentTimeMillis();
    /** The customer's record in catalog.json (seed data such as addresses, occasions, yearSpend),
     *  an empty object for customers who register. */
    public JsonObject seed = new JsonObject();

    static Customer fromJson(JsonObject o) {
        Customer c = new Customer();
        c.id = Json.str(o, "id");
        c.prefix = Json.str(o, "prefix", "");
        c.firstname = Json.str(o, "firstname", "");
        c.lastname = Json.str(o, "lastname", "");
        c.email = Json.str(o, "email", "");
        c.telephone = Json.str(o, "telephone", "");
        c.verifiedPhone = Json.str(o, "verifiedPhone", "");
        c.password = Json.str(o, "password", "");
        c.profileImageUrl = Json.str(o, "profileImageUrl", "");
        c.source = Json.str(o, "source", "");
        c.zCoins = Json.integer(o, "zCoins", 0);
        c.subscribedToNewsletter = Json.bool(o, "subscribedToNewsletter", false);
        c.lastUsedPostCode = Json.str(o, "lastUsedPostCode", "");
        c.fitProfileId = Json.str(o, "fitProfileId", "");
        c.seed = o;
        return c;
    }

    public boolean hasPassword() {
        return password != null && !password.isEmpty();
    }

    public String name() {
        return (firstname + " " + lastname).trim();
    }
}
