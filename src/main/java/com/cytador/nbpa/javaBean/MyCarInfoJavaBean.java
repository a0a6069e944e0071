/*
 * Response model for a car record nested two levels deep: the outer mapData holds MyCarContents,
 * and its own mapData holds the MyCarContent fields such as carCard, discounts, wash counts and
 * insurance times as long values.
 */
package com.cytador.nbpa.javaBean;

import com.zalneria.httpBase.javabean.MyBaseJavaBean;

import java.io.Serializable;

public class MyCarInfoJavaBean extends MyBaseJavaBean {
	private static final long serialVersionUID = 915485497897550283L;
	/**
	 * A field is read as mapData.mapData.carCard, for example, so both wrapper levels must be
	 * non-null before the fields are reached.
	 */
	public MyCarContents mapData;
	public class MyCarContents implements Serializable{
		private static final long serialVersionUID = 2087925739317876621L;
		public MyCarContent mapData;
	}
	public class MyCarContent implements Serializable{
		 
		private static final long serialVersionUID = 5866360441180533018L;
		public int uid;
		public String carId;
		public String name;
		public String identity;
		public String carCard;
		public String insuranceId;
		public String owner;
		public long insuranceEffect;
		public long insuranceDeadline;
		public float maintainDiscount;
		public float repairDiscount;
		public int totalWash;
		public int remianWash;
		public int type;
		 
	}
}
