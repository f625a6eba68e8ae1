/*
 * Orders startup tasks with Kahn's topological sort, so every task comes after all of its
 * dependencies. As side outputs it fills the caller's taskHashMap (class to instance) and
 * dependent (class to the classes that depend on it). Remaining-dependency counts are kept per
 * class in DependencyCounter objects, and it throws on a duplicate class or a cycle.
 */
package app.startup.util;

import app.startup.task.StartupTask;
import app.startup.util.graph.DependencyCounter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;

public class TaskSorter {
    public static List<StartupTask> topologicalSort(List<StartupTask> tasks, HashMap<Class<? extends StartupTask>, StartupTask> taskHashMap, HashMap<Class<? extends StartupTask>, List<Class<? extends StartupTask>>> dependent) {
        List<StartupTask> sortedList = new ArrayList<>();
        final HashMap<Class<? extends StartupTask>, DependencyCounter> dependencyCounters = new HashMap<>();
        Deque<Class<? extends StartupTask>> zeroDependencyList = new ArrayDeque<>();

        /*
         * 生成D(任务类, 依赖任务个数) 代表任务的依赖数量
         * Q(依赖个数为0的任务)
         * */
        for (StartupTask task : tasks) {
            // Tasks are keyed by class, so two instances of one class are rejected.
            if (dependencyCounters.containsKey(task.getClass())) {
                throw new RuntimeException("任务重复了: " + task.getClass());
            }

            //任务类和相关的信息
            taskHashMap.put(task.getClass(), task);

            // A class listed twice in a dependency list counts twice, but it is also added twice
            // to dependent, so the counts still reach zero.
            dependencyCounters.put(task.getClass(), new DependencyCounter(task.getDependsTaskList() == null ? 0 : task.getDependsTaskList().size()));
            //创建依赖该任务的任务列表
            dependent.put(task.getClass(), new ArrayList<>());

            if (dependencyCounters.get(task.getClass()).getRemaining() == 0) {
                zeroDependencyList.offer(task.getClass());
            }
        }

        // 记录每个被依赖任务对应的依赖它的任务
        for (StartupTask task : tasks) {
            if (task.getDependsTaskList() != null) {
                for (Class<? extends StartupTask> subClass : task.getDependsTaskList()) {
                    // A dependency class that is not among tasks has no entry in dependent, so get
                    // returns null and add throws NullPointerException.
                    dependent.get(subClass).add(task.getClass());
                }
            }
        }

        // 从Q中依次取出任务，并减少后续任务的依赖数D
        while (!zeroDependencyList.isEmpty()) {
            // FIFO order: if B and C both depend only on A, then popping A drops both counts from
            // 1 to 0, and they follow in their order in tasks, giving A, B, C.
            Class<? extends StartupTask> current = zeroDependencyList.poll();
            sortedList.add(taskHashMap.get(current));

            for (Class<? extends StartupTask> dependent_tmp : dependent.get(current)) {
                dependencyCounters.get(dependent_tmp).setRemaining(dependencyCounters.get(dependent_tmp).getRemaining() - 1);
                if (dependencyCounters.get(dependent_tmp).getRemaining() == 0)
                    zeroDependencyList.offer(dependent_tmp);
            }
        }

        // With X depending on Y and Y on X, neither starts at zero, sortedList stays empty, and 0
        // != 2 triggers the exception.
        if (sortedList.size() != tasks.size()) {
            // 拓扑排序未包含所有任务，存在环
            throw new RuntimeException("出现环了");
        }

        return sortedList;
    }
}
