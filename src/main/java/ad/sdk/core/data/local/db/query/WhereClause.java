package ad.sdk.core.data.local.db.query;

/**
 * A selection with its "?" arguments, as BaseDao builds it from a row's key columns.
 */
public class WhereClause {
    public final String selection;
    public final String[] selectionArgs;

    public WhereClause(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }
}
