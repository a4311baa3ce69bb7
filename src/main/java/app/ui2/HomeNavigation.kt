/*
 * Fills a HomeUiState for the home primary and secondary buttons from version flags, resource
 * booleans and an optional catalog. Each apply method resets the state, returns early if its
 * button is disabled, then picks one screen type; bound categories go through bindCategory, which
 * reads DataLayer.
 */
package app.ui2

import android.content.Context
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.talrerel.osmose.core.model.objects.server.Catalog
import com.talrerel.osmose.core.model.objects.server.Category
import com.talrerel.osmose.core.model.objects.server.Company
import app.configurator.HomeScreenType
import app.configurator.HomeUiState
import app.config.getCurrentVersion
import app.datalayer.factory.DataLayer
import app.datasource.ServerDataSource

object HomeNavigation {
	/**
	 * Precedence with a catalog: catalog mode gives SPRINGBOARD, else a primary binding gives
	 * BOUND_CATEGORY, else displayMainCategories gives MAIN_CATEGORIES; otherwise CATALOGS.
	 * Example: mode off, no binding, flag on yields MAIN_CATEGORIES.
	 */
	fun applyPrimary( state: HomeUiState, context: Context, catalog: Catalog? ) {
		// Resetting first means a disabled button leaves only what reset() sets.
		state.reset()
		val enabled =
			getCurrentVersion( DataLayer ).displayPrimaryButton && context.resources.getBoolean( R.bool.allow_home_primary_button )
		if ( !enabled ) { return }

		if ( catalog != null ) {
			val forcePrimaryAsCatalog = CatalogItem.isCatalogMode( context )
			if ( forcePrimaryAsCatalog ) {
				state.screenType = HomeScreenType.SPRINGBOARD
				// Screen type stays SPRINGBOARD even when a binding fills the category.
				if ( catalog.hasPrimaryBinding() ) {
					bindCategory( context, state, catalog.primaryBinding() )
					return
				}
				state.catalog = catalog
				state.company = ServerDataSource.findCompany( catalog )
				state.title = context.getString( R.string.catalog )
				return
			}
			if ( catalog.hasPrimaryBinding() ) {
				state.screenType = HomeScreenType.BOUND_CATEGORY
				bindCategory( context, state, catalog.primaryBinding() )
				return
			}
			if ( getCurrentVersion( DataLayer ).displayMainCategories ) {
				state.screenType = HomeScreenType.MAIN_CATEGORIES
				state.catalog = catalog
				state.company = ServerDataSource.findCompany( catalog )
				state.title = context.getString( R.string.catalog )
				return
			}
		}

		// Reached with a null catalog or when no catalog case matched.
		state.screenType = HomeScreenType.CATALOGS
		val title = context.getString( R.string.catalog )
		state.title = title
	}

	fun applySecondary( state: HomeUiState, context: Context, catalog: Catalog? ) {
		state.reset()

		val enable =
			getCurrentVersion( DataLayer ).displaySecondaryButton && context.resources.getBoolean( R.bool.allow_home_secondary_button )
		if ( !enable ) { return }

		// Any other enabled case, a null catalog included, falls back to SLIDES.
		if ( catalog != null && catalog.hasSecondaryBinding() ) {
			state.screenType = HomeScreenType.BOUND_CATEGORY
			bindCategory( context, state, catalog.secondaryBinding() )
		} else {
			state.screenType = HomeScreenType.SLIDES
			val title = context.getString( R.string.trends )
			state.title = title
		}
	}

	fun bindCategory( context: Context, state: HomeUiState, id: Long ) {
		// An unknown id throws after the caller has already reset the state and set its screen
		// type.
		val category: Category = DataLayer.categoryData.getCategory( id )
			?: throw IllegalArgumentException( "Bound category cannot be retrieved : $id" )

		state.category = category
		val catalog = DataLayer.catalogData.getCatalogByCategoryId( category.id() )
		state.catalog = catalog

		// Company owning the bound category, if any
		val company: Company? = catalog?.let { ServerDataSource.findCompany( it ) }
		// No catalog leaves the company null.
		state.company = company

		// Phones show the short name when the category has one.
		val title = if ( context.resources.getBoolean( R.bool.is_tablet ) || category.shortName.isNullOrEmpty() ) category.name else category.shortName
		state.title = title
	}
}
