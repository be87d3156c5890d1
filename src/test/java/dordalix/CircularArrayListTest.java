/*
 * Tests CircularArrayList with capacity 3, checking that index 0 holds the oldest value still kept
 * and later indexes follow in insertion order.
 */
package dordalix;

import org.junit.Assert;
import org.junit.Test;

public class CircularArrayListTest {
    @Test
    public void testAddThree() throws Exception {
    	
        final CircularArrayList<Float> list = new CircularArrayList<Float>(3);
        list.add(1.0f);
        list.add(2.0f);
        list.add(3.0f);
        // Below capacity, values come back in the order they were added.
        Assert.assertEquals(Float.valueOf(1.0f), list.get(0));
        Assert.assertEquals(Float.valueOf(2.0f), list.get(1));
        Assert.assertEquals(Float.valueOf(3.0f), list.get(2));
        
    }

    @Test
    public void testAddRemoveAdd() throws Exception {
    	
        final CircularArrayList<Float> list = new CircularArrayList<Float>(3);
        list.add(1.0f);
        list.add(2.0f);
        list.add(3.0f);
        
        // Removing index 0 drops the oldest value, 1.0, which frees one slot so that 4.0 fits
        // without overwriting anything.
        list.remove(0);
        
        list.add(4.0f);
        Assert.assertEquals(Float.valueOf(2.0f), list.get(0));
        Assert.assertEquals(Float.valueOf(3.0f), list.get(1));
        Assert.assertEquals(Float.valueOf(4.0f), list.get(2));
        
    }

    @Test
    public void testAddAboveCpacity() throws Exception {
    	
        final CircularArrayList<Float> list = new CircularArrayList<Float>(3);
        list.add(1.0f);
        list.add(2.0f);
        list.add(3.0f);
        
        // Two adds past capacity overwrite the two oldest values, 1.0 and then 2.0, leaving 3.0,
        // 4.0 and 5.0 in order.
        list.add(4.0f);
        list.add(5.0f);
        
        Assert.assertEquals(Float.valueOf(3.0f), list.get(0));
        Assert.assertEquals(Float.valueOf(4.0f), list.get(1));
        Assert.assertEquals(Float.valueOf(5.0f), list.get(2));
        
    }    

}
