/*
 * Describes a sheet as a name plus a list of rows.
 */
package excel;

import java.util.List;

public interface SheetData<T extends TableRow> {
    String sheetName();

    List<T> cellList();

}
