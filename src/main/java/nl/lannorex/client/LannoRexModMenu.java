package nl.lannorex.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu passes the parent screen to LannoRexMenuScreen's constructor through this factory.
 */
public final class LannoRexModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return LannoRexMenuScreen::new;
    }
}
