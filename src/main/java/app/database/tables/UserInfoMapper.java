/*
 * Builds the single user_infos row from the user part of a server response together with local
 * state. The id is fixed at 1, the server id is read from text or from a number, and the login,
 * language and preview mode come from the app itself. Catalog settings are copied from the first
 * catalog only and are left out when the user has none.
 */
package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.application.Strings;
import app.settings.AppPreferences;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UserInfoMapper implements io.reactivex.rxjava3.functions.Function {
    public static final UserInfoMapper INSTANCE = new UserInfoMapper();

    @Override
    public Object apply( Object obj ) {
        final JsonObjectReader jsonObjectReader = (JsonObjectReader) obj;
        final ContentValuesBuilder values = AdapterHelpers.newBuilderFor( jsonObjectReader, "userInfoParam" );
        final Map map = jsonObjectReader.getMap( "user" );
        // The fixed _id of 1 means every response writes the same single row.
        final Long valueOf = Long.valueOf( 1L );
        values.values.put( "_id", valueOf );
        final Object rawId = map.get( "id" );
        BigDecimal bigDecimal = null;
        // The server id may come as text or as a number.
        if ( rawId instanceof CharSequence ) {
            final Number parse = kotlin.text.StringsKt.toDoubleOrNull( rawId.toString() );
            if ( parse != null ) {
                bigDecimal = new BigDecimal( parse.doubleValue() );
            }
        } else {
            // Any value that is not text is cast as is, so a missing id stays null and server_id
            // is written as null.
            bigDecimal = (BigDecimal) rawId;
        }
        values.values.put( "server_id", bigDecimal != null ? Long.valueOf( bigDecimal.longValue() ) : null );
        values.put( "autolog_email", AppPreferences.getLogin() );
        values.put( "language", Model.instance().text( Strings.LANGUAGE_CODE ) );
        final LinkedHashMap booleans = values.booleans;
        booleans.put( "is_preview_mode", Model.controller().isPreviewModeEnabled() );
        List list = (List) map.get( "catalogs" );
        // A missing catalogs entry counts as an empty list, so no catalog columns are written.
        if ( list == null ) {
            list = kotlin.collections.EmptyList.INSTANCE;
        }
        // Only the first catalog is read; any further catalogs are ignored.
        Map catalog = (Map) kotlin.collections.CollectionsKt.firstOrNull( list );
        if ( catalog != null ) {
            final JsonObjectReader catalogReader = new JsonObjectReader( catalog, false );
            final String nullableString = catalogReader.getString( "external_server_url" );
            // Spaces around the external server URL are trimmed, while a missing URL stays null.
            values.put( "external_server_url", nullableString != null ? kotlin.text.StringsKt.trim( nullableString ).toString() : null );
            values.put( "external_server_login", catalogReader.getString( "external_server_login" ) );
            values.put( "external_server_password", catalogReader.getString( "external_server_password" ) );
            values.put( "store_code", catalogReader.getString( "store_code" ) );
            values.put( "site_code", catalogReader.getString( "site_code" ) );
            // display_sales_coefficient is false when absent and is stored under d_s_coef.
            AdapterHelpers.putBooleanInMap( catalogReader, "display_sales_coefficient", false, values.booleans, "d_s_coef" );
        }
        return new TableChange( "user_infos", kotlin.collections.CollectionsKt.listOf( values ) );
    }
}
