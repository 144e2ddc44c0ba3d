/*
 * Request with no fields of its own that passes true to the base constructor. write only adds the
 * base part and flushes, and buildUrl appends the fixed listMyAgenda command path to the base URL.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class ListMyAgendaRequest extends ConfigurableEvent {

	public static final int CODE = 285212685;

	public ListMyAgendaRequest() {
		super(CODE, true);
	}

	public ListMyAgendaRequest(DataBuffer in) throws Exception {
		super(CODE, in, true);
		readFields(in);
	}

	private void readFields(DataBuffer in) throws Exception {
	}

	@Override
	public int write(DataBuffer out) throws Exception {
		super.write(out);
		return out.flush();
	}

	@Override
	public String getEventName() {
		return "LIST_MY_AGENDA";
	}

	@Override
	public String buildUrl(String baseURL) {
		return baseURL + "/commands/listMyAgenda.php";
	}

}
