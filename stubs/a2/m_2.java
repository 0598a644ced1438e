// Stand-in for the mobile ads SDK (an ad service, not rebuilt): an ad's load error.
package a2;

public class m_2 extends a_2 {

	public m_2(String message) {
		super(message);
	}
}
