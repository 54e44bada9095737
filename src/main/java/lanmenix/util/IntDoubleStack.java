package lanmenix.util;

/**
 * <p/> <b>Classe réalisant une pile d'entier d'une taille
 * fixe.</b>
 *
 * Les valeurs mises de côté sont stockées à la fin du même tableau.
 *
 * - prévention des overflow <br/>
 * - PAS PREVU POUR DES OBJETS <br/>
*/
public class IntDoubleStack extends IntBoundedStack {
  /** indice dans le tableau du début des valeurs stockées en fin de tableau */
  private int rightIndex;


    /**
     * The stack grows up from 0 and stored values grow down from the array end; rightIndex ==
     * tab.length means none are stored.
     */
    public IntDoubleStack(int MAX) {
      super(MAX+1);
      rightIndex=MAX+1;
    }


    /** dépile les éléments à partir de l'indice n et les stocke en fin de tableau */

    public void popAndStore(int n) {

      // The top value lands in the highest free slot. Stack and stored values together must fit in
      // tab.length.
      if (n>=0) {
        for (int i=size-1;i>=n;i--) {
            tab[--rightIndex]=tab[i];
        }
        size=n;
      }
    }

    /** dépile toute les valeurs stockées */
    public void removeAllStoredValues() {
        rightIndex=tab.length;
    }

    /** ne conserve que les valeurs stockées d'indice 0 à idx */
    public void removeStoredValues(int idx) {
      // Keeps idx+1 stored values, the earliest ones.
      rightIndex=tab.length-idx-1;
    }

  /** valeur stockée à l'indice i */
    public  int getStoredValue(int i) {
        return tab[(tab.length-i-1)];
    }

    /** nombre de valeurs stockées */
    public int getStoreSize() {
      return tab.length-rightIndex;
    }

    public String toString() {
      StringBuffer resu=new StringBuffer(super.toString());
	resu.append("{");
      for(int i=rightIndex;i<tab.length-1;i++) {
	    resu.append(tab[i]);
      resu.append(", ");
	}

	if (rightIndex<tab.length)
	    resu.append(tab[tab.length-1]);

	resu.append("}");
	return resu.toString();
    }
}
