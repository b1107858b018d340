package cn.sellera.propertyandroid.module;

import cn.sellera.propertyandroid.entity.MyTaskList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The offline task store the work bench lists: order by task id then name, entries that are no task left out. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDataStoreTest {

    @After
    public void clear() {
        OfflineDataStore.clearAll();
    }

    @Test
    public void tasksSortedByIdThenNameAndBadEntriesSkipped() {
        OfflineDataStore.saveValue("a", "{\"id\":\"T0009\",\"taskName\":\"b\",\"taskEndDate\":\"2024-06-03\"}");
        OfflineDataStore.saveValue("b", "{\"id\":\"T0002\",\"taskName\":\"z\"}");
        OfflineDataStore.saveValue("c", "{\"id\":\"T0009\",\"taskName\":\"a\"}");
        OfflineDataStore.saveValue("d", "{\"taskName\":\"no id\"}");
        OfflineDataStore.saveValue("e", "not json");

        List<String> order = new ArrayList<>();
        for (MyTaskList.Pagination.TaskItem item : OfflineDataStore.getTaskList()) {
            order.add(item.getTaskId() + "/" + item.getTaskName());
        }
        // an entry without id sorts first with an empty id; one that is no JSON is skipped
        assertEquals(Arrays.asList("/no id", "T0002/z", "T0009/a", "T0009/b"), order);
        assertEquals("2024-06-03", OfflineDataStore.getTaskList().get(3).getViewDate());
        // the id list keeps only entries with an id
        List<String> ids = OfflineDataStore.getIds();
        ids.sort(null);
        assertEquals(Arrays.asList("T0002", "T0009", "T0009"), ids);

        OfflineDataStore.removeValue("b");
        assertEquals(3, OfflineDataStore.getTaskList().size());
    }
}
