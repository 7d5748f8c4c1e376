/*
 * Receives the outcome of a purchase acknowledgement started in BillingManager and only writes it
 * to the manager's log.
 */
package app.purchase;

import d.c.a.a.u;

public class AcknowledgeHandler implements d.c.a.a.b_2 {
    public final BillingManager manager;

    public AcknowledgeHandler(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(u billingResult) {
        manager.log("Google Play response on acknowledgement: " +
                billingResult.toString());
    }
}
