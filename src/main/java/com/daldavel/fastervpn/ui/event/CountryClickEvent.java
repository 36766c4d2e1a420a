/*
 * Bus event carrying the CountryModel tapped in the country list, read back through getModel.
 */
package com.daldavel.fastervpn.ui.event;

import com.daldavel.fastervpn.model.CountryModel;

public class CountryClickEvent {
    private CountryModel model;

    public CountryClickEvent(CountryModel model) {

        this.model = model;
    }

    public CountryModel getModel() {
        return model;
    }
}
