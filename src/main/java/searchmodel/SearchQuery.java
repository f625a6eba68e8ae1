/*
 * Plain search record with public fields: a name, a code and the matching BaseSearchModel.
 */
package searchmodel;

import com.melvinex.repository.db.model.BaseSearchModel;

public class SearchQuery {

    public String name;

    public String code;


    public BaseSearchModel model;
}
