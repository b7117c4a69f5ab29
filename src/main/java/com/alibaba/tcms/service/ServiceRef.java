/*
 * Holds a reference to the service as a service callback and adds no methods of its own.
 */
package com.alibaba.tcms.service;

import com.alibaba.tcms.ServiceCallback;

class ServiceRef implements ServiceCallback{
	
	TCMSService service;
	
	ServiceRef(TCMSService service){
		this.service = service;
	}

}
