/*
 * Manages the documents table and its documents_temp backup table, and links document rows to
 * files on disk. Downloaded JSON goes through DocumentMapper in wrapContent, and transformList
 * turns lists of server ids back into resolved local files. queryDocuments finds documents that
 * share their fileable and file type with another row. clearTable, clear and reset all end in
 * dropTables, which empties or drops documents and, when asked, also wipes the server data folder
 * and documents_temp. reset copies the rows into documents_temp before clearing them unless a
 * backup is skipped.
 */
package app.database.tables;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.api.ApiMode;
import com.talrerel.osmose.core.model.enums.application.DirectoryType;
import com.talrerel.osmose.core.model.enums.documents.InternalType;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import com.talrerel.osmose.core.model.objects.server.Document;
import app.cache.CacheManager;
import app.database.DatabaseConnection;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;
import app.dbutil.CollectionUtils;
import app.files.FileCache;
import app.schema.DocumentQueries;
import app.schema.TempDocumentQueries;
import query.ColumnType;
import query.Operator;
import query.QueryBuilder;
import query.QueryFactory;
import app.ui2.MultiCaseRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class DocumentTable extends BaseTable {
    /**
     * Column names in table order; columnTypes holds the matching type at the same index.
     */
    public static final String[] columnNames;
    public static final ColumnType[] columnTypes;

    // Selects documents for which another document with the same fileable and file type exists.
    public static final DatabaseCursor queryDocuments( DocumentTable table, kotlin.jvm.functions.Function2 queryCustomizer ) {
        // The main query picks the fileable id, fileable type and file type of each document under
        // the alias m.
        final QueryBuilder mainQuery = QueryFactory.create( 200 );
        mainQuery.select( "m", true, "fileable_id", "fileable_type", "file_type" );
        mainQuery.from( "documents AS m" );
        // The customizer receives the main query and the alias "m" and returns the builder used
        // from here on, so it can add its own filters on m before the duplicate condition is
        // added.
        final QueryBuilder query = (QueryBuilder) queryCustomizer.invoke( mainQuery, "m" );
        // Correlated subquery over alias s: a row matches when it has the same file type, fileable
        // type and fileable id as the m row but a different _id.
        final QueryBuilder duplicates = QueryFactory.create( 80 );
        duplicates.select( "s", false, "_id" );
        duplicates.from( "documents AS s" );
        final Operator equal = Operator.EQUAL;
        duplicates.whereColumn( "s", "file_type", equal, "m", "file_type" );
        duplicates.whereColumn( "s", "fileable_type", equal, "m", "fileable_type" );
        duplicates.whereColumn( "s", "fileable_id", equal, "m", "fileable_id" );
        duplicates.whereColumn( "s", "_id", Operator.NOTEQUAL, "m", "_id" );
        query.whereSubquery( duplicates );
        // The three column types follow the select order: fileable_id as LONG, then fileable_type
        // and file_type as STRING.
        return ( (DatabaseStatement) table.getDatabase() ).rawQuery( query.toString(), new ColumnType[]{ColumnType.LONG, ColumnType.STRING, ColumnType.STRING} );
    }

    /**
     * See {@link #queryDocuments(DocumentTable, kotlin.jvm.functions.Function2)}.
     */
    public final DatabaseCursor queryDocuments( kotlin.jvm.functions.Function2 queryCustomizer ) {
        return queryDocuments( this, queryCustomizer );
    }

    public static final String[] getColumnNames() {
        return columnNames;
    }

    public static final ColumnType[] getColumnTypes() {
        return columnTypes;
    }

    public DocumentTable( CacheManager cacheManager, CachedDataType dataType ) {
        super( cacheManager, dataType );
    }

    @Override
    public final List transformList( List list ) {
        // An empty input returns at once without running a query.
        if ( list.isEmpty() ) {
            return kotlin.collections.EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList();
        // The ids go through a set, so duplicate ids select each document only once.
        DatabaseCursor select = DataLayer.getDocumentData().selectByServerIds( kotlin.collections.CollectionsKt.toSet( (Iterable) list ) );
        try {
            while ( select.moveToNext() ) {
                Document document = DataLayer.getDocumentData().readDocument( select );
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter( document, "document" );
                // Documents whose file cannot be resolved give null and are left out, so the
                // result can be shorter than the input.
                File resolveFile = FileCache.resolveFile( document, document.directory(), FileCache.isDownloadable( document ) );
                if ( resolveFile != null ) {
                    arrayList.add( resolveFile );
                }
            }
        } catch ( Throwable error ) {
            try {
                throw error;
            } finally {
                kotlin.io.CloseableKt.closeFinally( select, error );
            }
        }
        kotlin.io.CloseableKt.closeFinally( select, null );
        return arrayList;
    }

    static {
        // Eleven names and eleven types; for example index 4, position, is INT and index 10,
        // downloaded, is BOOLEAN.
        String[] names = {"_id", "internal_id", "url", "size", "position", "last_modification", "fileable_id", "fileable_type", "file_type", "directory", "downloaded"};
        columnNames = names;
        ColumnType longType = ColumnType.LONG;
        ColumnType stringType = ColumnType.STRING;
        columnTypes = new ColumnType[]{longType, longType, stringType, longType, ColumnType.INT, longType, longType, stringType, stringType, stringType, ColumnType.BOOLEAN};
    }

    /**
     * Runs the documents table statement and its four index statements, then the two statements
     * for documents_temp, in that order.
     */
    @Override
    public final void create() {
        ( (DatabaseStatement) getDatabase() ).execSql( DocumentQueries.tableName );
        ( (DatabaseStatement) getDatabase() ).execSql( DocumentQueries.byFileable );
        ( (DatabaseStatement) getDatabase() ).execSql( DocumentQueries.byFileType );
        ( (DatabaseStatement) getDatabase() ).execSql( DocumentQueries.downloadState );
        ( (DatabaseStatement) getDatabase() ).execSql( DocumentQueries.byInternal );
        ( (DatabaseStatement) getDatabase() ).execSql( TempDocumentQueries.tableName );
        ( (DatabaseStatement) getDatabase() ).execSql( TempDocumentQueries.columns );
    }

    @Override
    public final io.reactivex.rxjava3.core.Flowable wrapContent( ApiCall call, io.reactivex.rxjava3.core.Flowable content ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter( call, "call" );
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter( content, "content" );
        DocumentMapper rowMapper = new DocumentMapper( this );

        return content.map(rowMapper);
    }

    @Override
    public final String getTableName() {
        return "documents";
    }

    @Override
    public final List getDependencies() {
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public final io.reactivex.rxjava3.core.Completable buildSimplePipeline( ApiMode mode, LinkedHashMap linkedHashMap ) {

        // The runnable is only wrapped, so the work runs when the Completable is subscribed, not
        // when the pipeline is built.
        MultiCaseRunnable runnable = new MultiCaseRunnable( linkedHashMap, this, 9 );
        return io.reactivex.rxjava3.core.Completable.fromAction( runnable );
    }

    @Override
    public final void clearTable( boolean dropTable ) {
        dropTables( dropTable, true );
    }

    @Override
    public final void clear() {
        dropTables( false, false );
    }

    /**
     * keepDocuments true stops after the createTable call and leaves the rows in place; otherwise
     * the rows are copied to documents_temp unless skipBackup is true, then deleted.
     */
    @Override
    public final void reset( boolean skipBackup, boolean keepDocuments ) {
        DatabaseConnection connection = getDatabase();
        QueryBuilder[] queries = new QueryBuilder[1];
        QueryBuilder query = QueryFactory.create( 100 );
        query.select( "documents", true, "_id" );
        query.from( "documents" );
        // The query built here selects every document whose internal type differs from the
        // TALREREL value.
        query.where( "documents", "internal_type", Operator.NOTEQUAL, QueryFactory.literal( InternalType.TALREREL.value() ) );
        queries[0] = query;
        // The one query built above is passed with the table name to CollectionUtils.createTable.
        CollectionUtils.createTable( connection, "documents", queries );
        if ( !keepDocuments ) {
            if ( !skipBackup ) {
                // documents_temp is cleared before the copy so that it holds only the rows about
                // to be removed.
                CollectionUtils.dropTable( getDatabase(), "documents_temp", false );
                ( (DatabaseStatement) getDatabase() ).execSql( "INSERT INTO documents_temp SELECT * FROM documents" );
            }
            // Must run after the copy above, since it deletes every documents row.
            dropTables( false, false );
        }
    }

    @Override
    public final String getSortKey() {
        return "documents";
    }

    @Override
    public final int getColumnWidth() {
        return 115;
    }

    public final void dropTables( boolean dropTable, boolean includeFiles ) {
        // dropTable picks between dropping and deleting all rows, and that choice applies to
        // documents and, when includeFiles is true, to documents_temp as well.
        DatabaseConnection connection = getDatabase();
        if ( dropTable ) {
            String sql = "DROP TABLE IF EXISTS ".concat( "documents" );
            ( (DatabaseStatement) connection ).execSql( sql );
        } else {
            ( (DatabaseStatement) connection ).delete( "documents", null );
        }
        if ( includeFiles ) {
            // Removes the whole server data folder, so downloaded files go with their rows.
            Model.files().delete( FileCache.getDirectory( DirectoryType.SERVER_DATA ).getAbsolutePath() );
            final DatabaseConnection tempConnection = getDatabase();
            if ( dropTable ) {
                String tempSql = "DROP TABLE IF EXISTS ".concat( "documents_temp" );
                ( (DatabaseStatement) tempConnection ).execSql( tempSql );
                // The early return skips the row delete, which only applies when the table is
                // kept.
                return;
            }

            ( (DatabaseStatement) tempConnection ).delete( "documents_temp", null );
        }
    }
}
