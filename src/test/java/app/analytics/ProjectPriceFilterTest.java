/*
 * Checks ProjectPriceFilter on a project holding one sample sofa configuration, against a search
 * with a numeric min-max price field. The same project must pass with bounds 1000 to 1500 and fail
 * with no minimum and a maximum of 1000. A search whose only saved value is a text name, or no
 * search at all, lets the project through.
 */
package app.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrerel.osmose.core.model.enums.fields.FieldSearchType;
import com.talrerel.osmose.core.model.enums.fields.FieldType;
import com.talrerel.osmose.core.model.enums.project.SearchField;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectField;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectSearch;
import com.talrerel.osmose.core.model.objects.server.SampleFurniture;

import org.junit.Before;
import org.junit.Test;

/** The projects list search by price: a project passes when its price is inside the bounds. */
public class ProjectPriceFilterTest {
  private Project project;
  private ProjectSearch search;
  private ProjectField price;

  @Before
  public void setUp() {
    // The sample model is started before any sample catalog, furniture or configuration is built
    // from it.
    SampleFurniture.startModel();
    final Configuration configuration = SampleFurniture.configuration(SampleFurniture.sofa(SampleFurniture.catalog()));
    project = new Project();
    project.addConfiguration(configuration);

    search = new ProjectSearch();
    price = ProjectField.from(FieldType.NUMERIC, FieldSearchType.MINMAX, 1, SearchField.PRICE);
    search.add(price);
  }

  @Test
  public void aProjectPassesOnlyInsideThePriceBounds() {
    // Saving new values replaces the bounds, so each filter built below sees only the latest pair.
    search.saveValue(price, "1000", "1500");
    assertTrue(new ProjectPriceFilter(search).invoke(project));

    // An empty minimum with a maximum of 1000 excludes the project, so the sample project's price
    // lies above 1000.
    search.saveValue(price, "", "1000");
    assertFalse(new ProjectPriceFilter(search).invoke(project));
  }

  @Test
  public void withoutAnActivePriceFieldEveryProjectPasses() {
    final ProjectField name = ProjectField.from(FieldType.TEXT, FieldSearchType.CONTAINS, 0, SearchField.NAME);
    search.add(name);
    search.saveValue(name, "Kitchen");
    assertTrue(new ProjectPriceFilter(search).invoke(project));
    // A null search filters nothing.
    assertTrue(new ProjectPriceFilter(null).invoke(project));
  }
}
