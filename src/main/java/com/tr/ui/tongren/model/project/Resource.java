/*
 * Serializable resource record with public creator, time, path and id fields. Its file size is
 * kept in a private extend object.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * 
 * @Description: 资源
 */
public class Resource implements Serializable {
		private static final long serialVersionUID = 6078943601725298722L;
		public String createId;
		public String createName;
		public long createTime;
		public String id;
		public String organizationId;
		public String path;
		public String projectId;
		public String taskId;
		public String titleName;
		private ResourceExtend extend;
		
		/**
		 * When extend is null, this creates an empty ResourceExtend, so a resource without extend
		 * data reports size 0 instead of throwing.
		 */
		public long getExtendFileSize(){
			if (extend == null) {
				extend = new ResourceExtend();
			}
			return extend.getFileSize();
		}
}
