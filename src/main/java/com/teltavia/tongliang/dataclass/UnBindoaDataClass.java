/*
 * Extends DataClass with one Gson-exposed boolean, data, holding the result flag from the
 * response.
 */
package com.teltavia.tongliang.dataclass;

import com.google.gson.annotations.Expose;

public class UnBindoaDataClass extends DataClass {

	@Expose
	public boolean data;
}
