/*
 * Queries the state of one sensor module: accept posts the sequence number and module address
 * through the controller and parses the reply into a typed output object.
 */
package milato.y2.cmd.sensor;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.sensor.GetSensorStateInput;
import milato.y2.message.sensor.GetSensorStateOutput;

/**
 * 查询传感器模块状态命令
 */
public class QuerySensorValueCmd 
        extends Y2ReqCmd<GetSensorStateOutput> {
    private int seq;
    private String addr;
    
    /**
     * 读传感器模块的状态
     * @param seq 序号
     * @param addr 传感器模块的地址
     */
    public QuerySensorValueCmd(int seq, String addr) {
        this.seq = seq;
        this.addr = addr;
    }

    @Override
    public Y2ReplyCmd<GetSensorStateOutput> accept(Y2Controller y2c)
    		throws Y2Exception {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the reply
        // can be parsed as Y2Response<GetSensorStateOutput> rather than an erased type.
        Type type = new TypeToken<Y2Response<GetSensorStateOutput>>() {
        }.getType();
        return y2c.replyObject(y2c.post(new GetSensorStateInput(seq, addr)), 
        		type);
    }

}
