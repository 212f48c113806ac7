package net.oblabex.contratacion.client.ds;

/**
 * Constants shared by the program's data sources.
 */
public interface IDS {

	/**
	 * Field lengths for SimpleDS.addATextField: NO_SIZE leaves the length unset.
	 */
	enum Size {
		NO_SIZE(0);

		public final int value;

		Size(int value) {
			this.value = value;
		}
	}
}
