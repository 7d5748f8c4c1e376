package app.valmevex;

import app.core.turist.SiteRepository;

/**
 * One row of the visits-by-day list: type 1 is a day (text), type 2 a site visited on it.
 */
public class ChronoItem {
    public int type;
    public String text;
    public SiteRepository.PoiItem site;

    public ChronoItem(int type, String text, SiteRepository.PoiItem site) {
        this.type = type;
        this.text = text;
        this.site = site;
    }
}
