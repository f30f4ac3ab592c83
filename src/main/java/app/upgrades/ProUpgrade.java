/*
 * Describes the upgrade with id 99 and supplies the alert data that promotes it, with title and
 * text read from the message bundle. getPromoInfo delegates to the public static createPromo,
 * which callers can also use with their own id.
 */
package app.upgrades;

import app.frames.Messages;
import app.upgrades.AlertOptions;
import app.upgrades.Upgrade;

public final class ProUpgrade extends Upgrade {
    
    @Override
    public final String getName() {
        return "Pro Upgrade";
    }
    
    @Override
    public final int getId() {
        return 99;
    }

    @Override
    public final AlertOptions getPromoInfo() {
        return createPromo(-1);
    }

    public static AlertOptions createPromo(int id){
        return new AlertOptions(1, id, Messages.getString("ProUpgrade.buy_on_mobile_warning_title"),
                Messages.getString("ProUpgrade.buy_on_mobile_warning_text"),
                "/resources/promo_page_pro_upgrade.png",
                "https://www.upgrades.example/faq.php?faqId=what-is-the-pro-upgrade");
    }
}
