package lanmenix.util;

public class IntBoundedStack {
    protected int[] tab;
    protected int size;

    public IntBoundedStack(int MAX) {
	tab=new int[MAX];
	size=0;
    }


    /**
     * Ends the process with status 2 rather than throwing, so a full push or an empty pop cannot
     * be caught.
     */
    private void error(String msg) {
	System.err.println(msg);
	System.exit(2);
    }

    /** Est-ce la pile est vide ? */
    public boolean isEmpty() {
	if (size==0) return true;
	return false;
    } 

    /** dépiler */
    public int pop() {
	if (isEmpty()) error("Pop: empty stack");
	return tab[--size];
    }

    /** sommet de pile */
    public int peek() {	
      // Caller must ensure the stack is not empty.
      return tab[size-1];
    }

    /** valeur à l'indice i */
    public int getValue(int i) {
	if ((i<size)&&(i>-1)) {
	    return tab[i];
	} else {
	    throw new IndexOutOfBoundsException("IntBoundedStack: index "+i+" out of range");
	}
    }

    /** empile i */
    public void push(int i) {
	if (size>=tab.length) error("Push: full stack");
	tab[size++]=i;
    }

    public int getSize() { return size;}


    /** indice de la valeur i dans la pile, -1 si elle n'est pas trouvée. */
    public int getIndex(int i) {
	// Scans from the top, so a duplicate value yields its highest index; -1 when absent or empty.
	int idx=size-1;
	while ((idx>-1)&&(tab[idx]!=i)) {
	    idx--;
	}
	return idx;
    }

    public String toString() {
	StringBuffer resu=new StringBuffer();
	resu.append("[");
	for(int i=0;i<size-1;i++) {
	    resu.append(tab[i]);
	    resu.append(", ");
	}
	if (size>0)
	    resu.append(tab[size-1]);
	resu.append("]");

	return resu.toString();
    }

    /** dépile les valeurs jusqu'à l'indice idx compris */
    public void removeToIdx(int idx) {
	// Truncates to idx values; dropped slots keep their old contents.
	if (idx<=size)
	    size=idx;
	else error("removeToIdx: wrong index");
    }
}
