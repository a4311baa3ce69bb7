package app.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.catalog.Screen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.dialogs.InputTextDialogFragment;
import app.loading.ConfigurationSelection;
import app.menu.MenuItem2;
import app.menu.NavigationDestination;

import com.google.android.material.textfield.TextInputLayout;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * From the program's start, "Open a project" of the drawer asks for a project code: a code the
 * server doesn't know is refused in the dialog; a known one (its mini configuration on the
 * stand-in server) opens its configuration in the configurator.
 */
public class ProjectCodeOpenScreenTest extends ProjectsScreen {
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        // The device's network reaches the internet (Robolectric's reports no capability).
        ConnectivityManager manager = home.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        home.getDrawerManager().onMenuItemSelected(MenuItem2.MenuItemFactory.getItem(NavigationDestination.OPEN_MINICONFIG_PROJECT));
        idle();
        InputTextDialogFragment input = (InputTextDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(NavigationDestination.OPEN_MINICONFIG_PROJECT.name());
        assertNotNull(input);
        Dialog dialog = input.getDialog();
        // The code is typed in a text field: its input type has the text class (soft keyboard).
        EditText edit = dialog.findViewById(R.id.dialog_input_text_edittext);
        assertEquals("input type class", InputType.TYPE_CLASS_TEXT, edit.getInputType() & InputType.TYPE_MASK_CLASS);

        submit(dialog, "99");
        TextInputLayout layout = dialog.findViewById(R.id.dialog_input_text_layout);
        Screen.settleUntil(() -> layout.getError() != null);
        assertEquals(home.getString(R.string.error_bad_project_code), String.valueOf(layout.getError()));
        assertNull(AppContext.<ConfiguratorPresenter>presenter().pendingLoad);

        submit(dialog, "1");
        Screen.settleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertNull(home.getSupportFragmentManager().findFragmentByTag(NavigationDestination.OPEN_MINICONFIG_PROJECT.name()));
        // The configurator's screen opens, and loads the configuration when it starts.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ConfiguratorActivity.class.getName(), started.getComponent().getClassName());
        ConfigurationSelection loaded = AppContext.<ConfiguratorPresenter>presenter().pendingLoad.getSecond();
        Configuration configuration = loaded.project.basicConfigurations().iterator().next();
        assertEquals("SOF-OSLO", configuration.furniture().reference());
    }

    private static void submit(Dialog dialog, String code) throws InterruptedException {
        ((EditText) dialog.findViewById(R.id.dialog_input_text_edittext)).setText(code);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
