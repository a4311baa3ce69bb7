package app.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.cart.CartAction;
import app.catalog.Screen;
import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.datalayer.factory.DataLayer;
import app.dialogs.ProjectCreationDialog;
import app.menu.NavigationDestination;
import app.placement.PlacedObjectSet;
import app.ui2.ProjectRecapFragment;
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import android.widget.TextView;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The project jobs the configurator screen offers, from the program's start: its dialogs, the recap
 * of the project shown, and the project dialog's create, new and duplicate.
 */
public class ConfiguratorProjectTest extends ConfiguratorScreen {

    /** The sample catalog's version allowing several furniture in a project. */
    @BeforeClass
    public static void startServer() throws Exception {
        ViewerGesturesTest.startServer();
    }

    /** The dialog fragment the screen shows under [tag], or null. */
    static DialogFragment dialog(ConfiguratorActivity screen, String tag) {
        Fragment shown = screen.getSupportFragmentManager().findFragmentByTag(tag);
        return shown instanceof DialogFragment && ((DialogFragment) shown).getDialog() != null
                && ((DialogFragment) shown).getDialog().isShowing() ? (DialogFragment) shown : null;
    }

    /** The first text field under [view]. */
    static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> savedProjectNames() {
        List<String> names = new ArrayList<>();
        for (Project project : DataLayer.getProjectData().readAllProjects(false, null)) {
            names.add(project.name());
        }
        return names;
    }

    /** The configurator's dialogs are drawn by its screen: the load's waiting dialog goes when the load is shown, the price details come on the price. */
    @Override
    @Test
    public void start() throws Exception {
        ConfiguratorActivity screen = openSavedProject();
        framesUntil(() -> dialog(screen, "WaitingDialogTagLOADING") == null);

        assertNull("the loading dialog is gone once the load is shown", dialog(screen, "WaitingDialogTagLOADING"));
        ConfiguratorPresenter presenter = AppContext.presenter();
        presenter.handleInput(CartAction.PROJECT_TOP_PRICE);
        idle();
        assertNotNull(dialog(screen, "WaitingDialogTagPRICE_DETAILS"));
    }

    /** Opens the saved project "Salon Durand" (Oslo) in the configurator, from the projects screen. */
    private ConfiguratorActivity openSavedProject() throws Exception {
        home = (BaseActivity) run();
        saveProject("Salon Durand", 100L, null);
        return openProject("Salon Durand");
    }

    /** The configurator's recap button shows the recap tool, over the recap of the project shown. */
    private static ToolRecap openRecap(ConfiguratorActivity screen) throws Exception {
        ((ConfiguratorPresenter) AppContext.presenter()).handleInput(CartAction.RECAP);
        idle();
        Fragment main = screen.getSupportFragmentManager().findFragmentByTag("MainVisualizationFragmentTag");
        ToolRecap tool = (ToolRecap) main.getChildFragmentManager().findFragmentByTag("tooladdtocart_fragment_tag");
        assertNotNull("the recap tool is shown", tool);
        return tool;
    }

    /** The recap tool's project button opens the project dialog; [option] is pressed there. */
    private static void projectOption(ToolRecap tool, int option, String name) throws Exception {
        // Beside the recap's send, the project button reads "Edit" for a saved project.
        Screen.find(tool.requireView(), "Edit").performClick();
        idle();
        DialogFragment dialog = (DialogFragment) tool.getParentFragmentManager().findFragmentByTag("ToolRecapDialogEditionProject");
        Dialog shown = dialog.getDialog();
        if (name != null) {
            field(shown.findViewById(R.id.project_creation_dialog_container)).setText(name);
        }
        shown.findViewById(option).performClick();
        idle();
    }

    /** The recap lists the saved project shown; its "Edit" dialog's save stores it under the name typed there, as the projects list shows. */
    @Test
    public void theRecapListsTheProjectShown() throws Exception {
        ToolRecap tool = openRecap(openSavedProject());
        ProjectRecapFragment recap = (ProjectRecapFragment) tool.getPresenter();
        List<String> names = new ArrayList<>();
        for (Configuration configuration : recap.getConfigurations()) {
            names.add(configuration.furniture().name());
        }
        assertEquals(List.of("Oslo"), names);
        assertEquals("Salon Durand", recap.getState().project.name());
        // Its furniture row shows the reference, an HTML text of the app, formatted: "Ref. :" in bold.
        TextView reference = (TextView) Screen.find(tool.requireView(), "Ref. : SOF-OSLO");
        assertEquals(Typeface.BOLD, ((Spanned) reference.getText()).getSpans(0, 4, StyleSpan.class)[0].getStyle());
        // The other tests' projects stay stored: the project is renamed, not copied.
        int stored = savedProjectNames().size();
        projectOption(tool, R.id.project_creation_dialog_validate, "Salon Dupont");
        framesUntil(() -> savedProjectNames().contains("Salon Dupont"));
        assertEquals(stored, savedProjectNames().size());
        openProjects();
        assertTrue(listed().toString(), listed().contains("Salon Dupont"));
    }

    @Test
    public void theProjectDialogDuplicatesTheProject() throws Exception {
        ToolRecap tool = openRecap(openSavedProject());
        projectOption(tool, R.id.project_creation_dialog_option_duplicate, null);
        framesUntil(() -> savedProjectNames().contains("Salon Durand (copy)"));
        assertTrue(savedProjectNames().toString(), savedProjectNames().contains("Salon Durand (copy)"));
    }

    /** Opens the recap's "Edit" dialog and puts in its place one made again from its arguments, as the system does. */
    private ProjectCreationDialog editDialogMadeAgain() throws Exception {
        ToolRecap tool = openRecap(openSavedProject());
        Screen.find(tool.requireView(), "Edit").performClick();
        idle();
        DialogFragment shown = (DialogFragment) tool.getParentFragmentManager().findFragmentByTag("ToolRecapDialogEditionProject");
        ProjectCreationDialog again = new ProjectCreationDialog();
        again.setArguments(new Bundle(shown.requireArguments()));
        shown.dismiss();
        again.show(tool.getParentFragmentManager(), "ToolRecapDialogEditionProject");
        idle();
        return again;
    }

    /** The recap's "Edit" dialog that the system makes again (e.g. after a rotation) from its arguments keeps its options. */
    @Test
    public void theEditDialogMadeAgainKeepsItsOptions() throws Exception {
        ProjectCreationDialog again = editDialogMadeAgain();
        assertNotNull(again.getDialog().findViewById(R.id.project_creation_dialog_option_duplicate));
    }

    /** The recap's "Edit" dialog that the system makes again (e.g. after a rotation) gets its saver back as its screen starts again, and saves the project under the name typed there. */
    @Test
    public void theEditDialogMadeAgainSaves() throws Exception {
        ProjectCreationDialog again = editDialogMadeAgain();
        screen.pause().stop().restart().resume();
        idle();
        field(again.getDialog().findViewById(R.id.project_creation_dialog_container)).setText("Salon Dupond");
        again.getDialog().findViewById(R.id.project_creation_dialog_validate).performClick();
        framesUntil(() -> savedProjectNames().contains("Salon Dupond"));
        assertTrue(savedProjectNames().toString(), savedProjectNames().contains("Salon Dupond"));
    }

    @Test
    public void theProjectDialogStartsANewProject() throws Exception {
        ToolRecap tool = openRecap(openSavedProject());
        projectOption(tool, R.id.project_creation_dialog_option_newproject, "Salon bis");
        ConfiguratorPresenter presenter = AppContext.presenter();
        assertEquals("Salon bis", presenter.projectStateStore.configurationSelection.project.name());
    }

    /**
     * The configurator's create button asks the new project's name, and the project is saved under it;
     * the general menu offers the project's save (which stores only a project saved for the user) once
     * it is saved, not before; a finger on its icon saves the project and says so ("Saved").
     */
    @Test
    public void theCreateButtonSavesTheProjectShown() throws Exception {
        ConfiguratorActivity screen = openOnFurniture(100L);
        control(ControlsScreen.MENU_GENERAL).performClick();
        idle();
        assertFalse(control(ControlsScreen.PROJECT_SAVE).isShown());

        control(ControlsScreen.PROJECT_CREATE_CAPTURE).performClick();
        idle();
        Dialog shown = dialog(screen, "VisualizationProjectCreation").getDialog();
        field(shown.findViewById(R.id.project_creation_dialog_container)).setText("Salon Martin");
        shown.findViewById(R.id.project_creation_dialog_validate).performClick();
        idle();
        framesUntil(() -> savedProjectNames().contains("Salon Martin") && control(ControlsScreen.PROJECT_SAVE).isShown());
        assertTrue(savedProjectNames().toString(), savedProjectNames().contains("Salon Martin"));
        assertTrue(control(ControlsScreen.PROJECT_SAVE).isShown());

        touchIcon(ControlsScreen.PROJECT_SAVE);
        framesUntil(() -> dialog(screen, "WaitingDialogTagPROJECT_SAVED") != null);
        DialogFragment saved = dialog(screen, "WaitingDialogTagPROJECT_SAVED");
        assertNotNull("the saved message is shown", saved);
        Screen.find(saved.getDialog().getWindow().getDecorView(), screen.getString(R.string.sentence_success_saved));
    }

    /** The recap's "Create a project" asks the new project's name, and the project shown is saved under it. */
    @Test
    public void theRecapCreatesAProject() throws Exception {
        ConfiguratorActivity screen = openOnFurniture(100L);
        press(ControlsScreen.MENU_GENERAL);
        press(ControlsScreen.RECAP);
        Screen.tap(Screen.find(screen, "Create a project"));
        Fragment main = screen.getSupportFragmentManager().findFragmentByTag("MainVisualizationFragmentTag");
        Dialog shown = ((DialogFragment) main.getChildFragmentManager().findFragmentByTag("ToolRecapDialogCreationProject")).getDialog();
        field(shown.findViewById(R.id.project_creation_dialog_container)).setText("Salon Martin");
        shown.findViewById(R.id.project_creation_dialog_validate).performClick();
        idle();
        framesUntil(() -> savedProjectNames().contains("Salon Martin")
                && "Salon Martin".equals(AppContext.<ConfiguratorPresenter>presenter().projectStateStore.configurationSelection.project.name()));
        assertTrue(savedProjectNames().toString(), savedProjectNames().contains("Salon Martin"));
        assertEquals("Salon Martin", AppContext.<ConfiguratorPresenter>presenter().projectStateStore.configurationSelection.project.name());
    }

    /** The cart screen that the cart recap's "Add to cart" starts once its lines are stored (30 s at most), shown. */
    private static CartActivity startedCart(ConfiguratorActivity screen) throws Exception {
        Intent started = null;
        for (long end = System.currentTimeMillis() + 30_000; started == null && System.currentTimeMillis() < end; ) {
            idle();
            started = Shadows.shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("the cart is started", started);
        assertEquals(CartActivity.class.getName(), started.getComponent().getClassName());
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, started).setup().get();
        idle();
        return cart;
    }

    /**
     * The general menu's cart button shows the cart recap, whose "Add to cart", with two furniture in a
     * project not saved, first asks the project's name, then opens the cart holding both furniture at
     * their prices; the cart's copy of the project is not listed among the user's projects.
     */
    @Test
    public void theCartRecapsAddToCartFillsTheCart() throws Exception {
        ConfiguratorActivity screen = openOnFurniture(100L);
        PlacedObjectSet placed = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        addBergen(placed);
        press(ControlsScreen.MENU_GENERAL);
        press(ControlsScreen.CART);
        Screen.tap(screen, screen.getString(R.string.add_to_cart));
        View named = dialog(screen, "RECAP_CARTRecapControllerDialog-PROJECT_NAME").getDialog().getWindow().getDecorView();
        field(named).setText("Salon Nord");
        Screen.tap(Screen.find(named, screen.getString(R.string.create_project)));
        CartActivity cart = startedCart(screen);
        assertTrue(Screen.texts(cart).toString(), Screen.texts(cart).containsAll(List.of("Oslo", "EUR 1290", "Bergen", "EUR 990")));
        openProjects();
        assertFalse(listed().toString(), listed().contains("Salon Nord"));
    }

    /** A saved project put in the cart twice by the cart recap's "Add to cart" is still listed once among the user's projects. */
    @Test
    public void aSavedProjectInTheCartIsListedOnce() throws Exception {
        home = (BaseActivity) run();
        saveProject("Salon Quartz", 100L, null);
        ConfiguratorActivity screen = openProject("Salon Quartz");
        press(ControlsScreen.MENU_GENERAL);
        press(ControlsScreen.CART);
        Screen.tap(screen, screen.getString(R.string.add_to_cart));
        startedCart(screen);
        Screen.tap(screen, screen.getString(R.string.add_to_cart));
        startedCart(screen);
        openProjects();
        assertEquals(listed().toString(), 1, Collections.frequency(listed(), "Salon Quartz"));
    }

    /**
     * The one furniture opened from its datasheet ("Display in 3D") is the one the menu's buttons act
     * on: its seat takes a velvet (Velours prune, EUR 120), then THEMES (closing the shades, then
     * opening the themes) gives it the theme Velours, whose own price stands for the velvet's.
     */
    @Test
    public void themesActOnTheFurnitureOpenedFromItsDatasheet() throws Exception {
        CatalogActivity catalog = Screen.openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        Screen.tap(catalog, "Salon");
        Screen.tap(catalog, "Canapés");
        Screen.tap(catalog, "Oslo");
        Screen.tap(Screen.find(catalog, catalog.getString(R.string.display_in_3d)));
        openConfigurator();
        press(ControlsScreen.MENU_CONFIGURATOR);
        press(ControlsScreen.CONFIGURE_SHADES);
        Screen.tap(Screen.find(chooser(), "Assise"));
        Screen.tap(Screen.find(chooser(), "Velours prune"));
        frames(20);
        framesUntil(() -> "EUR 1410".equals(shownPrice()));
        assertEquals("EUR 1410", shownPrice());

        press(ControlsScreen.THEMES);
        press(ControlsScreen.THEMES);
        // The themes are listed off the main thread, later under load.
        framesUntil(() -> Screen.seenTexts(screen.get()).contains("Velours"));
        Screen.tap(Screen.find(chooser(), "Velours"));
        frames(20);
        framesUntil(() -> "EUR 1290".equals(shownPrice()));
        assertEquals("EUR 1290", shownPrice());
    }

    /** The part chooser's view, beside the 3D view. */
    private View chooser() {
        return view.getParentFragment().getChildFragmentManager().findFragmentByTag("PartChooserFragmentTag").requireView();
    }

    /** The configurator's menu button opens its menu, showing the menu's buttons; tapped again, it closes it. */
    @Test
    public void aMenuButtonOpensAndClosesItsMenu() throws Exception {
        openOnFurniture(100L);
        assertFalse(control(ControlsScreen.CONFIGURE_ACCESSORIES).isShown());

        control(ControlsScreen.MENU_CONFIGURATOR).performClick();
        idle();
        assertTrue(control(ControlsScreen.CONFIGURE_ACCESSORIES).isShown());

        control(ControlsScreen.MENU_CONFIGURATOR_OPENED).performClick();
        idle();
        assertFalse(control(ControlsScreen.CONFIGURE_ACCESSORIES).isShown());
    }
}
